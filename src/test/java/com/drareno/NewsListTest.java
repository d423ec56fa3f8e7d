/*
 * Drives the main list against served feeds: first load and card contents, failures with retry or
 * reload, a channel with no items, the three-hour database cache, cursor closing, pull to refresh,
 * load more up to five pages, the small-card toggle and the double back press to exit. Many tests
 * change the items file after the screen has started so the next request sees new content. Two
 * tests call RssLoadCallback or RssMoreCallback directly with a non-success answer to check how
 * each restores the footer or error views.
 */
package com.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drareno.adapter.NewsDatabaseHelper;
import com.google.gson.JsonObject;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class NewsListTest extends AppHarness {

    @Test
    public void firstActiveChannelIsFetchedSavedAndShownAsCards() throws Exception {
        // Items 4 and 2 are in channel 1 and item 3 in channel 2, so only two cards are expected,
        // item 4 first since it is dated T and item 2 an hour earlier.
        addItem(4, 1, 0, "harbour.png");
        addItem(2, 1, 3600, "");
        addItem(3, 2, 0, "");
        ActivityMain main = startLoaded();

        assertEquals("National", main.homeFragment.toolbar.getSubtitle());
        RecyclerView list = main.homeFragment.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("Item 4", text(card, R.id.feedTitle));
        // The card shows 04:26 UTC as 11:26 WIB, seven hours ahead, even though the default zone
        // is UTC.
        assertEquals("Sat 13 Dec 2025 11:26 WIB", text(card, R.id.feedDate));
        assertEquals("Antara", text(card, R.id.providerName));
        assertNotNull(((ImageView) card.findViewById(R.id.providerLogo)).getDrawable());
        // The thumbnail shows only for an item with an image; item 2's rss_image is empty, so its
        // thumb is gone.
        assertEquals(View.VISIBLE, card.findViewById(R.id.feedThumb).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.feedThumb).getVisibility());
        // Both channel 1 items were saved to the database as well as shown.
        assertEquals(2, main.newsStore.getRssByChannel(1).size());
    }

    /** Starts the main screen on a feed that fails, and waits for its Retry button. */
    ActivityMain startFailing() throws Exception {
        // Content that is not JSON makes the first load fail.
        java.nio.file.Files.write(items.toPath(), "not json".getBytes());
        ActivityMain main = startMain();
        waitFor(() -> main.homeFragment.retryButton.getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void failingFeedShowsTheErrorAndRetryLoadsAgain() throws Exception {
        RssFragment home = startFailing().homeFragment;
        assertEquals("Error Loading News Channel", home.progressText.getText().toString());

        addItem(1, 1, 0, "");
        // The file now holds a valid feed, so the retry loads it.
        home.retryButton.performClick();
        waitFor(() -> home.recyclerView.getChildCount() > 0);
        assertEquals("Item 1", text(home.recyclerView.getChildAt(0), R.id.feedTitle));
    }

    @Test
    public void reloadAfterAFailedFirstLoadShowsTheList() throws Exception {
        ActivityMain main = startFailing();
        RssFragment home = main.homeFragment;
        addItem(1, 1, 0, "");
        // The reload menu item recovers from a failed first load the same way the Retry button
        // does.
        shadowOf(main).clickMenuItem(R.id.action_reload);
        waitFor(() -> home.recyclerView.getChildCount() > 0);
        assertEquals("Item 1", text(home.recyclerView.getChildAt(0), R.id.feedTitle));
    }

    /** The feed server's answer when it can't give the items. */
    static JsonObject unsuccessful() {
        JsonObject answer = new JsonObject();
        // The flag is the string "false", not a JSON boolean.
        answer.addProperty("success", "false");
        return answer;
    }

    @Test
    public void loadAnsweredWithoutSuccessShowsTheError() throws Exception {
        RssFragment home = startFailing().homeFragment;
        home.retryButton.performClick();
        // The retry has only just started; its reply is not awaited, and the callback below is
        // called directly on the same fragment.
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());

        // With a non-success answer the error text, Retry button and hidden progress bar must all
        // come back.
        new RssLoadCallback(home, false).onCompleted(null, unsuccessful());
        assertEquals("Error Loading News Channel", home.progressText.getText().toString());
        assertEquals(View.VISIBLE, home.retryButton.getVisibility());
        assertEquals(View.GONE, home.progressBar.getVisibility());
    }

    @Test
    public void loadMoreAnsweredWithoutSuccessCanBeAskedAgain() throws Exception {
        for (int i = 0; i < 3; i++)
            addItem(i, 1, i * 60, "harbour.png");
        RssFragment home = startLoaded().homeFragment;
        // Scrolls far past the end so the footer with the load-more row is in view.
        home.recyclerView.scrollBy(0, 1000000);
        home.loadMoreText.performClick();
        // The footer buttons hide while a load-more request is running.
        assertEquals(View.GONE, home.footerButtons.getVisibility());

        new RssMoreCallback(home).onCompleted(null, unsuccessful());
        assertEquals(View.VISIBLE, home.footerButtons.getVisibility());
        assertEquals(View.GONE, home.progressMore.getVisibility());
        // The pending call is cleared, so a further load-more can be started.
        assertNull(home.loadMoreCall);
    }

    @Test
    public void channelWithNoItemsIsAnErrorToo() throws Exception {
        // The only item is in channel 2, while channel 1 is the one loaded first, so the load
        // comes back empty and shows the error.
        addItem(1, 2, 0, "");
        RssFragment home = startMain().homeFragment;
        waitFor(() -> home.retryButton.getVisibility() == View.VISIBLE);
        assertEquals("Error Loading News Channel", home.progressText.getText().toString());
    }

    @Test
    public void channelFetchedUnderThreeHoursAgoComesFromTheDatabase() throws Exception {
        addItem(1, 1, 0, "");
        ActivityMain main = startLoaded();
        // Drops item 1 from the array; the addItem that follows rewrites the file with only item
        // 2.
        feed.remove(0);
        addItem(2, 1, 0, "");
        // Seconds, the unit the channel's last-update time is stored in.
        long now = System.currentTimeMillis() / 1000;

        // Fetched 2 h 59 min ago, inside three hours, so the next start reads the database and
        // still shows item 1.
        main.newsStore.updateChannelLastUpdate(1, now - 3 * 3600 + 60);
        assertEquals("Item 1", text(startMain().homeFragment.recyclerView.getChildAt(0), R.id.feedTitle));

        // Fetched 3 h 1 min ago, past three hours, so the next start fetches and shows item 2.
        main.newsStore.updateChannelLastUpdate(1, now - 3 * 3600 - 60);
        RssFragment home = startMain().homeFragment;
        waitFor(() -> home.recyclerView.getChildCount() > 0);
        assertEquals("Item 2", text(home.recyclerView.getChildAt(0), R.id.feedTitle));
    }

    @Test
    public void queriesCloseTheirCursors() throws Exception {
        addItem(1, 1, 0, "");
        NewsDatabaseHelper store = startLoaded().newsStore;
        List<Throwable> open = new ArrayList<>();
        // The tracker records each resource opened under CloseGuard and forgets it when closed;
        // any entry left after the queries is one they opened and never closed.
        CloseGuard.Tracker before = CloseGuard.getTracker();
        CloseGuard.setTracker(new CloseGuard.Tracker() {
            public void open(Throwable site) { open.add(site); }
            public void close(Throwable site) { open.remove(site); }
        });
        try {
            store.getFirstActiveChannel();
            store.getChannelById(1);
            store.getChannelsBySite(1);
            store.getAllSites();
            store.getRssByChannel(1);
            store.getFavoriteStatus("http://news.example.org/1");
            store.getFavorites();
            assertEquals(new ArrayList<Throwable>(), open);
        } finally {
            // Puts the earlier tracker back even when an assertion fails, so later tests are
            // unaffected.
            CloseGuard.setTracker(before);
        }
    }

    @Test
    public void refreshPutsNewItemsOnTopOrSaysThereAreNone() throws Exception {
        addItem(1, 1, 600, "");
        ActivityMain main = startLoaded();
        RssFragment home = main.homeFragment;

        // Nothing has changed on the server yet, so a reload only reports that there is no new
        // item.
        shadowOf(main).clickMenuItem(R.id.action_reload);
        waitFor(() -> "No new item".equals(ShadowToast.getTextOfLatestToast()));

        addItem(2, 1, 300, "");
        addItem(3, 1, 0, "");
        // The refresh listener is read from the layout's private field; calling it does what a
        // pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.refreshLayout, "mListener");
        pull.onRefresh();
        waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 3);
        // Newest first: item 3, dated T, ahead of item 2, dated 300 s earlier, both above item 1.
        assertEquals("Item 3", RssFragment.newsItems.get(0).getTitle());
        assertEquals("Item 2", RssFragment.newsItems.get(1).getTitle());
        // The refresh spinner stops once new items are in.
        assertFalse(home.refreshLayout.isRefreshing());
    }

    @Test
    public void loadMoreAppendsOlderPagesUpToFiveThenGoTop() throws Exception {
        for (int i = 0; i < 3; i++)
            addItem(i, 1, i * 60, "harbour.png");
        ActivityMain main = startLoaded();
        // Items 3 to 62, each 60 s older than the one before: sixty more items, room for six pages
        // of ten.
        for (int i = 3; i < 63; i++)
            addItem(i, 1, i * 60, "");
        RssFragment home = main.homeFragment;

        for (int page = 1; page <= 5; page++) {
            home.recyclerView.scrollBy(0, 1000000);
            assertEquals(View.VISIBLE, home.footer.getVisibility());
            assertEquals(View.VISIBLE, home.loadMoreText.getVisibility());
            home.loadMoreText.performClick();
            // Each page adds ten items: page 1 reaches 13 and page 5 reaches 53; the item at index
            // 3 after page 1 is Item 3, the first older one.
            int expected = 3 + page * 10;
            waitFor(() -> RssFragment.newsItems.size() == expected);
            assertEquals("Item " + (expected - 10), RssFragment.newsItems.get(expected - 10).getTitle());
        }
        home.recyclerView.scrollBy(0, 1000000);
        assertEquals(View.VISIBLE, home.footer.getVisibility());
        // After five pages the load-more row hides even though ten items are still unserved.
        assertEquals(View.GONE, home.loadMoreText.getVisibility());

        home.footer.findViewById(R.id.gotop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Go top brings the first item back into view and hides the footer.
        assertEquals(0, home.layoutManager.findFirstVisibleItemPosition());
        assertEquals(View.GONE, home.footer.getVisibility());
    }

    @Test
    public void miniMenuItemTogglesSmallCardsAndKeepsTheChoice() throws Exception {
        addItem(1, 1, 0, "harbour.png");
        ActivityMain main = startLoaded();
        // Normal cards have no small container.
        assertNull(main.homeFragment.recyclerView.getChildAt(0).findViewById(R.id.smallcontainer));

        shadowOf(main).clickMenuItem(R.id.action_mini);
        waitFor(() -> main.homeFragment.recyclerView.getChildCount() > 0
                && main.homeFragment.recyclerView.getChildAt(0).findViewById(R.id.smallcontainer) != null);

        RecyclerView list = main.homeFragment.recyclerView;
        // After switching layout there is one item-touch listener and one scroll listener, so the
        // toggle does not pile up duplicates.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mOnItemTouchListeners")).size());
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mScrollListeners")).size());

        ActivityMain again = startLoaded();
        assertNotNull(again.homeFragment.recyclerView.getChildAt(0).findViewById(R.id.smallcontainer));
        assertTrue(again.homeFragment.toolbar.getMenu().findItem(R.id.action_mini).isChecked());
        // The choice is stored as isSmallCard and restored on the next start, with the menu item
        // checked.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(again).getBoolean("isSmallCard", false));
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() throws Exception {
        addItem(1, 1, 0, "");
        ActivityMain main = startLoaded();

        // The first press only shows the exit toast.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // Waits in real time, 1 ms past five seconds, so the next press counts as a new first
        // press and shows the toast again.
        Thread.sleep(5001);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within five seconds of the last, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
