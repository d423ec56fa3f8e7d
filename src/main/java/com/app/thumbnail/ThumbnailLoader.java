package com.app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.app.async.future.ImageLoadCallback;
import com.app.imaging.LoadSource;
import com.app.imaging.bitmap.BitmapResult;

import java.io.File;
import java.net.URI;

class ThumbnailLoader implements Runnable {

    final ThumbnailProvider owner;
    final String uri;
    final ImageLoadCallback listener;
    final int maxWidth;
    final int maxHeight;
    final String cacheKey;
    final LoaderConfig config;

    ThumbnailLoader(ThumbnailProvider owner, String uri, ImageLoadCallback listener, int maxWidth, int maxHeight, String cacheKey, LoaderConfig config) {
        this.owner = owner;
        this.uri = uri;
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.cacheKey = cacheKey;
        this.config = config;

    }

    @Override
    public void run() {

        File file = new File(URI.create(uri));
        if (!listener.isCancelled())
            try {
                Bitmap bmp = null;


                if (ThumbnailProvider.preferThumbnailUtils() || Build.VERSION.SDK_INT < 10) {
                    bmp = ThumbnailUtils.createVideoThumbnail(
                            file.getAbsolutePath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    bmp = ThumbnailProvider.extractFrame(file.getAbsolutePath());
                }

                if (bmp == null)
                    throw new Exception("video bitmap failed to load");


                Point size = new Point(bmp.getWidth(), bmp.getHeight());

                if (bmp.getWidth() > maxWidth * 2 && bmp.getHeight() > maxHeight * 2) {
                    float ratioX = (float) maxWidth / bmp.getWidth();
                    float ratioY = (float) maxHeight / bmp.getHeight();
                    float scaleRatio = Math.min(ratioX, ratioY);

                    if (scaleRatio != 0)
                        bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scaleRatio), (int) (bmp.getHeight() * scaleRatio), true);
                }


                BitmapResult result = new BitmapResult(cacheKey, config.type, bmp, size);
                result.loadedFrom = LoadSource.LOADED_FROM_CACHE;
                listener.setResult(result);
            } catch (OutOfMemoryError et) {
                listener.setError(new Exception(et));
            } catch (Exception e) {
                listener.setError(e);
            }
    }
}
