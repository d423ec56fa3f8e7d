// Stand-in for a piece of an outside imaging library that can't be had: where a bitmap came from.
package com.app.imaging;

public enum LoadSource {
    LOADED_FROM_CACHE
}
