/*
 * Starts the app as a launcher would: it resolves the launch intent's activity, saves a
 * screenshot, advances the looper 1100 ms and builds ActivityMain from whatever intent that
 * activity started. Once the list fills it prints the toolbar title and subtitle and one line per
 * adapter item, then draws the screen twice around a wait so loaded images can appear, and saves
 * the final screen as a PNG under target. The items file comes from the items system property,
 * with the stubbed feed as default.
 */
package com.drareno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import feedserver.FeedServer;

/**
 * The app's start under Robolectric, its host here (not part of the test run):
 * mvn -q test -Dtest=AppStart [-Ditems=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The items property, set with -Ditems, overrides which file the server reads.
        FeedServer server = new FeedServer(new File(System.getProperty("items", "stubs/feed/items.json")));
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(RssFragment.FEED_URL_SETTING, server.feedUrl()).commit();

        // Takes the first activity from the manifest's launch intent, so the test follows whatever
        // the app declares as its entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(splash, "splash");
        // Advances the paused looper clock by 1100 ms so delayed work posted by the first activity
        // runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Same polling as the test harness, but also waits for the adapter to be attached, since
        // getChildCount alone would be checked on a list that has none yet.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        System.out.println(toolbar.getTitle() + " | " + toolbar.getSubtitle());
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Binds every item into a fresh holder of view type 0 rather than reading laid-out
            // children, so items beyond the visible screen are printed too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            System.out.println("- " + text(holder.itemView, R.id.feedTitle) + " | "
                    + text(holder.itemView, R.id.providerName) + " | " + text(holder.itemView, R.id.feedDate));
        }
        // Ion fetches an image when its view is first drawn, and fades it in from the next draw on.
        draw(main);
        // Fifty rounds of 20 ms looper time plus 20 ms real time, about one second, for image
        // loads on other threads to finish and post back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The second draw is the one from which the loaded images start fading in.
        draw(main);
        // Half a second more looper time for the fade to end before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screenshot(main, "main");
        server.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out window; under the native graphics mode the canvas draw produces
        // real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        Bitmap bitmap = draw(activity);
        // Relative to the working directory, and overwritten on every run.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
