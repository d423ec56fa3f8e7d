// Stand-in for a piece of an outside imaging library that can't be had: takes a video's frame.
package com.app.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

class ThumbnailProvider {

    /** ThumbnailUtils is used instead of MediaMetadataRetriever before Ice Cream Sandwich. */
    static boolean preferThumbnailUtils() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** The frame nearest the video's start, or null when the file has none. */
    static Bitmap extractFrame(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }
}
