/*
 * Runs ThumbnailLoader synchronously on a video file in a temporary folder, with Robolectric's
 * metadata retriever shadow supplying the frames, and reads the outcome from a SimpleFuture. One
 * case gets a scaled frame back and the other gets an error.
 */
package com.koushikdutta.ion.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.bitmap.BitmapInfo;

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

    SimpleFuture<BitmapInfo> load(File video) {
        SimpleFuture<BitmapInfo> future = new SimpleFuture<BitmapInfo>();
        // run() is called directly on this thread, so the future is already completed when load
        // returns, and tryGet needs no waiting. The file type comes from the file name's
        // extension.
        new ThumbnailLoader(null, video.toURI().toString(), future, 100, 100, "clip",
                MediaFile.getFileType(video.getName())).run();
        return future;
    }

    @Test
    public void videoFrameIsScaledDownAndHandedToTheCallback() throws Exception {
        File video = folder.newFile("clip.mp4");
        // Registers a 640×480 frame under the file's absolute path, which is the path the
        // retriever shadow answers for.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1,
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));

        BitmapInfo result = load(video).tryGet();
        assertEquals(100, result.bitmap.getWidth());
        // The width limit governs: 480 × 100 / 640 = 75, which keeps the 4:3 shape within 100×100.
        assertEquals(75, result.bitmap.getHeight());
        // originalSize keeps the frame's unscaled width.
        assertEquals(640, result.originalSize.x);
        assertEquals("clip", result.key);
    }

    @Test
    public void videoWithNoFrameGivesAnError() throws Exception {
        // The new file is empty and has no frame registered, so the loader gets no bitmap.
        SimpleFuture<BitmapInfo> future = load(folder.newFile("empty.mp4"));
        // A future completed with an exception gives null from tryGet and holds the exception for
        // tryGetException.
        assertNull(future.tryGet());
        assertEquals("video bitmap failed to load", future.tryGetException().getMessage());
    }
}
