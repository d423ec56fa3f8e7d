package com.app.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.app.async.future.ImageLoadCallback;
import com.app.imaging.bitmap.BitmapResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ImageLoadCallback load(File video) {
        ImageLoadCallback callback = new ImageLoadCallback();
        new ThumbnailLoader(null, video.toURI().toString(), callback, 100, 100, "clip", new LoaderConfig("video/mp4"))
                .run();
        return callback;
    }

    @Test
    public void videoFrameIsScaledDownAndHandedToTheCallback() throws Exception {
        File video = folder.newFile("clip.mp4");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1,
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));

        BitmapResult result = load(video).getResult();
        assertEquals(100, result.bitmap.getWidth());
        assertEquals(75, result.bitmap.getHeight());
        assertEquals(640, result.originalSize.x);
        assertEquals("clip", result.key);
    }

    @Test
    public void videoWithNoFrameGivesAnError() throws Exception {
        ImageLoadCallback callback = load(folder.newFile("empty.mp4"));
        assertNull(callback.getResult());
        assertEquals("video bitmap failed to load", callback.getError().getMessage());
    }
}
