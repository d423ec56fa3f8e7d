// Stand-in for a piece of an outside imaging library that can't be had: a loaded bitmap with its
// key, type, original size and where it was loaded from.
package com.app.imaging.bitmap;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.app.imaging.LoadSource;

public class BitmapResult {
    public final String key;
    public final String type;
    public final Bitmap bitmap;
    public final Point originalSize;
    public LoadSource loadedFrom;

    public BitmapResult(String key, String type, Bitmap bitmap, Point originalSize) {
        this.key = key;
        this.type = type;
        this.bitmap = bitmap;
        this.originalSize = originalSize;
    }
}
