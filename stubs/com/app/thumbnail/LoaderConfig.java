// Stand-in for a piece of an outside imaging library that can't be had: what a load asks for.
package com.app.thumbnail;

class LoaderConfig {
    final String type;

    LoaderConfig(String type) {
        this.type = type;
    }
}
