/*
 * Starts the activity that the package's launch intent names, instead of a fixed class, so the
 * test follows the manifest. It checks the version text, advances the main looper's clock, and
 * then expects the main screen to start and the splash to finish.
 */
package com.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashTest extends AppHarness {

    @Test
    public void launcherShowsTheVersionThenOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertEquals("version 1.0", text(splash.getWindow().getDecorView(), R.id.versionNumber));
        // Moves the paused looper's clock 1100 ms forward. If the splash waited longer than that,
        // no activity would be queued and getComponent would fail on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(ActivityMain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
