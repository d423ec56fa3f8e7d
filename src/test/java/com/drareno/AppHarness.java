/*
 * Gives every test subclass a feed server reading a temporary items file and points the app's feed
 * URL setting at it, stopping the server after each test. Tests build the feed with addItem, which
 * rewrites the whole file, so the served content can change between loads inside one test. Helpers
 * then start ActivityMain, pump the main looper until a condition holds, and send touch events to
 * list cards to open the reader.
 */
package com.drareno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/**
 * Runs the app as it joins itself, against the feed stand-in on 127.0.0.1 serving an items file
 * that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Picked by id modulo four: id 4 gives "Antara", id 1 "Tempo" and id 2 "The Jakarta Post",
     * which the card and reader assertions rely on.
     */
    static final String[] PROVIDERS = {"Antara", "Tempo", "The Jakarta Post", "The Jakarta Globe"};
    /** Sat 13 Dec 2025 04:26 UTC, in seconds. */
    static final long T = 1765600000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File items;
    FeedServer server;
    /**
     * Items held in memory; the served file only changes when serve() writes this array out.
     */
    final JsonArray feed = new JsonArray();

    @Before
    public void startFeed() throws Exception {
        // Fixes the default zone so dates the app formats read the same on any machine; the card
        // and reader date assertions depend on it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        items = folder.newFile("items.json");
        // Places harbour.png in the same folder as items.json, for items whose rss_image names
        // that file.
        Files.copy(new File("stubs/feed/harbour.png").toPath(), folder.getRoot().toPath().resolve("harbour.png"));
        // Writes the still empty array, so the file holds valid JSON before the server is created.
        serve();
        server = new FeedServer(items);
        // commit() writes synchronously, so the URL is stored before any test builds an activity
        // that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RssFragment.FEED_URL_SETTING, server.feedUrl()).commit();
    }

    @After
    public void stopFeed() {
        // Runs after every test, failed ones included, so no server outlives its test.
        server.stop();
    }

    /** Adds "Item id" to the channel's feed, dated seconds before T, and writes the file again. */
    void addItem(int id, int channel, long secondsBefore, String image) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("rss_id", id);
        item.addProperty("rss_category", channel);
        item.addProperty("rss_title", "Item " + id);
        item.addProperty("rss_url", "http://news.example.org/" + id);
        item.addProperty("rss_image", image);
        item.addProperty("rss_description", "About item " + id);
        item.addProperty("rss_content", "<p>Story " + id + "</p>");
        item.addProperty("provider_name", PROVIDERS[id % PROVIDERS.length]);
        // Seconds before T, so a larger value means an older item: addItem(2, 1, 3600, "") is
        // dated T - 3600, an hour earlier.
        item.addProperty("rss_date", T - secondsBefore);
        item.addProperty("rss_guid", "guid-" + id);
        feed.add(item);
        // Rewrites the file after each add; items added once a screen is loaded are seen only by
        // its later requests.
        serve();
    }

    void serve() throws Exception {
        Files.write(items.toPath(), feed.toString().getBytes(StandardCharsets.UTF_8));
    }

    ActivityMain startMain() {
        // setup() takes the activity through create, start, resume and visible in one call.
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /** Starts the main screen and waits until its list shows cards. */
    ActivityMain startLoaded() {
        final ActivityMain main = startMain();
        // Passes only once the list has laid out at least one child, not merely once the adapter
        // has items.
        waitFor(() -> main.homeFragment.recyclerView.getChildCount() > 0);
        return main;
    }

    static void waitFor(BooleanSupplier condition) {
        // Tries up to 500 times: idle() runs what was posted to the main thread, and the 20 ms
        // sleep lets work on other threads progress, about ten seconds in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // If the last try still fails, the assertion stops the test here instead of letting it go
        // on with an unloaded screen.
        assertTrue(condition.getAsBoolean());
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrows unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** A user's tap on the list's card at this position. */
    static void tap(RecyclerView list, int position) {
        // The position must currently be laid out; findViewByPosition gives null for one that is
        // off screen.
        View card = list.getLayoutManager().findViewByPosition(position);
        // Centre of the card: left 0, width 400, top 100 and height 200 give a tap at (200, 200).
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press at the same point, so it reads as a short tap
        // rather than a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the card at this position and lets the reader select its page. */
    static PagerFragment openReader(ActivityMain main, int position) {
        tap(main.homeFragment.recyclerView, position);
        // 600 ms of looper time lets the reader's transition and page selection run before its
        // fragment is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main.pagerFragment;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
