/*
 * Makes a thumbnail for a local video file URI on a worker thread and hands it to the given
 * future. run() gets a frame, shrinks it when it is far larger than the bounds, and wraps it with
 * the cache key and MIME type. Any failure, including running out of memory, completes the future
 * with an exception instead.
 */
package com.koushikdutta.ion.loader;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.File;
import java.net.URI;

class ThumbnailLoader implements Runnable {

    final VideoLoader owner;
    final String uri;
    final SimpleFuture<BitmapInfo> future;
    final int maxWidth;
    final int maxHeight;
    final String cacheKey;
    final MediaFile.MediaFileType fileType;

    ThumbnailLoader(VideoLoader owner, String uri, SimpleFuture<BitmapInfo> future, int maxWidth, int maxHeight, String cacheKey, MediaFile.MediaFileType fileType) {
        this.owner = owner;
        this.uri = uri;
        this.future = future;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.cacheKey = cacheKey;
        this.fileType = fileType;

    }

    @Override
    public void run() {

        File file = new File(URI.create(uri));
        // Cancellation is checked only here, before decoding; a later cancel does not stop the
        // work.
        if (!future.isCancelled())
            try {
                Bitmap bmp = null;


                // The platform MINI_KIND path is used when VideoLoader requires it or below API
                // GINGERBREAD_MR1; otherwise VideoLoader's own extractor is used.
                if (VideoLoader.mustUseThumbnailUtils() || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                    bmp = ThumbnailUtils.createVideoThumbnail(
                            file.getAbsolutePath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    bmp = VideoLoader.createVideoThumbnail(file.getAbsolutePath());
                }

                if (bmp == null)
                    throw new Exception("video bitmap failed to load");


                // The result records this size from before any downscale.
                Point size = new Point(bmp.getWidth(), bmp.getHeight());

                // Scaling happens only when both sides exceed twice the bounds, and then fits
                // inside them with the aspect kept: 1920x1080 with bounds 400x300 gives ratios
                // 0.208 and 0.278, so the smaller one gives 400x225.
                if (bmp.getWidth() > maxWidth * 2 && bmp.getHeight() > maxHeight * 2) {
                    float ratioX = (float) maxWidth / bmp.getWidth();
                    float ratioY = (float) maxHeight / bmp.getHeight();
                    float scaleRatio = Math.min(ratioX, ratioY);

                    // A zero bound gives a zero ratio and would ask for a zero-sized bitmap, so
                    // scaling is skipped.
                    if (scaleRatio != 0)
                        bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scaleRatio), (int) (bmp.getHeight() * scaleRatio), true);
                }


                BitmapInfo result = new BitmapInfo(cacheKey, fileType.mimeType, bmp, size);
                result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                future.setComplete(result);
            } catch (OutOfMemoryError et) {
                future.setComplete(new Exception(et));
            } catch (Exception e) {
                future.setComplete(e);
            }
    }
}
