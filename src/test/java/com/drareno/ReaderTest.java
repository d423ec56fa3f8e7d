/*
 * Opens the reader by tapping list cards and checks the page contents, swiping, back navigation,
 * bookmark toggling with the bookmark list and its clearing, the disabled bookmark item for an
 * item with no stored status, the share and view-on-web intents, and how the parallax scroll and
 * image views behave in the app's layouts. Most tests start from three channel 1 items one minute
 * apart, the middle one without an image.
 */
package com.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvetor.views.ParallaxNestedScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ReaderTest extends AppHarness {

    /** Three items, the second without an image, loaded and shown. */
    ActivityMain startWithThreeItems() throws Exception {
        // Dated T, T - 60 and T - 120, so the list shows them in id order and position 1 is item
        // 2.
        addItem(1, 1, 0, "harbour.png");
        addItem(2, 1, 60, "");
        addItem(3, 1, 120, "harbour.png");
        return startLoaded();
    }

    @Test
    public void tappingACardOpensTheReaderThereSwipingMovesAndBackReturns() throws Exception {
        ActivityMain main = startWithThreeItems();
        PagerFragment pager = openReader(main, 1);

        assertTrue(main.navigator.getCurrentFragment() instanceof PagerFragment);
        assertEquals(1, pager.viewPager.getCurrentItem());
        // The page for position 1 carries the tag "vke1".
        View page = pager.viewPager.findViewWithTag("vke1");
        assertEquals("Item 2", text(page, R.id.newsTitle));
        assertEquals("The Jakarta Post", text(page, R.id.newsProvider));
        // Sixty seconds before 04:26 gives 04:25, shown without a zone unlike the card's date.
        assertEquals("Sat 13 Dec 2025 04:25", text(page, R.id.newsDate));
        // Item 2 has no image, so its image container is gone and the second title is shown
        // instead.
        assertEquals(View.GONE, page.findViewById(R.id.imagecontainer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.newsTitle2).getVisibility());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.newsContent)).getLastLoadDataWithBaseURL().data
                .contains("<p>Story 2</p>"));
        // The activity's current link follows the selected page.
        assertEquals("http://news.example.org/2", main.currentLink);

        // Without smooth scrolling the selection, and so the current link, changes at once.
        pager.viewPager.setCurrentItem(2, false);
        assertEquals("http://news.example.org/3", main.currentLink);
        assertEquals(View.VISIBLE,
                pager.viewPager.findViewWithTag("vke2").findViewById(R.id.imagecontainer).getVisibility());

        main.onBackPressed();
        assertTrue(main.navigator.getCurrentFragment() instanceof RssFragment);
        // Back from the reader returns to the list and unlocks the drawer again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void bookmarkOnAndOffThenTheBookmarkListAndClearingIt() throws Exception {
        ActivityMain main = startWithThreeItems();
        PagerFragment pager = openReader(main, 0);
        Menu menu = pager.toolbar.getMenu();
        // A loaded item has a stored status, so the add item shows and can be used.
        assertTrue(menu.findItem(R.id.action_bookmark_on).isVisible());
        assertTrue(menu.findItem(R.id.action_bookmark_on).isEnabled());
        assertFalse(menu.findItem(R.id.action_bookmark_off).isVisible());

        shadowOf(main).clickMenuItem(R.id.action_bookmark_on);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Added to bookmark", ShadowToast.getTextOfLatestToast());
        // The status is stored as the string "true" or "false".
        assertEquals("true", main.newsStore.getFavoriteStatus("http://news.example.org/1"));
        assertFalse(menu.findItem(R.id.action_bookmark_on).isVisible());
        assertTrue(menu.findItem(R.id.action_bookmark_off).isVisible());

        shadowOf(main).clickMenuItem(R.id.action_bookmark_off);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Removed from bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals("false", main.newsStore.getFavoriteStatus("http://news.example.org/1"));
        assertTrue(menu.findItem(R.id.action_bookmark_on).isVisible());

        // Bookmarked again before leaving, so the bookmark list holds exactly one item.
        shadowOf(main).clickMenuItem(R.id.action_bookmark_on);
        main.onBackPressed();
        // Row 0 is the Bookmark list.
        shadowOf((ListView) main.findViewById(R.id.navigation_list)).performItemClick(0);
        waitFor(() -> main.homeFragment.recyclerView.getChildCount() == 1);
        assertEquals("Bookmark", main.homeFragment.toolbar.getSubtitle());
        assertEquals("Item 1", text(main.homeFragment.recyclerView.getChildAt(0), R.id.feedTitle));

        shadowOf(main).clickMenuItem(R.id.action_clearbookmark);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog clears every bookmark and the empty list is reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Bookmark found", ShadowToast.getTextOfLatestToast());
        // With no bookmarks left, getFavorites gives null rather than an empty list.
        assertNull(main.newsStore.getFavorites());
    }

    @Test
    public void itemWithNoStoredStatusShowsOnlyADisabledBookmarkItem() throws Exception {
        addItem(1, 1, 0, "harbour.png");
        addItem(2, 1, 60, "harbour.png");
        ActivityMain main = startLoaded();
        // Item 3 is added only after the first load, so it arrives through load more.
        addItem(3, 1, 120, "harbour.png");
        RssFragment home = main.homeFragment;
        home.recyclerView.scrollBy(0, 1000000);
        home.loadMoreText.performClick();
        waitFor(() -> RssFragment.newsItems.size() == 3);
        home.recyclerView.scrollBy(0, 1000000);
        // A second scroll after loading brings position 2 into the laid-out range so it can be
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Menu menu = openReader(main, 2).toolbar.getMenu();
        // An item that came through load more has no stored status here.
        assertNull(main.newsStore.getFavoriteStatus("http://news.example.org/3"));
        assertTrue(menu.findItem(R.id.action_bookmark_on).isVisible());
        // The add item still shows for that item, but it is disabled.
        assertFalse(menu.findItem(R.id.action_bookmark_on).isEnabled());
    }

    @Test
    public void shareAndViewOnWebCarryTheLink() throws Exception {
        ActivityMain main = startWithThreeItems();
        openReader(main, 0);

        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its extra intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://news.example.org/1", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.action_viewweb);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://news.example.org/1"), view.getData());
    }

    @Test
    public void syvetorViewsWorkInTheAppsLayouts() throws Exception {
        ActivityMain main = startWithThreeItems();
        shadowOf(main).clickMenuItem(R.id.action_mini);
        waitFor(() -> main.homeFragment.recyclerView.getChildCount() > 0
                && main.homeFragment.recyclerView.getChildAt(0).findViewById(R.id.smallcontainer) != null);
        View thumb = main.homeFragment.recyclerView.getChildAt(0).findViewById(R.id.feedThumb);
        // In small-card mode the thumbnail is square.
        assertEquals(thumb.getWidth(), thumb.getHeight());

        View page = openReader(main, 0).viewPager.findViewWithTag("vke0");
        ParallaxNestedScrollView scroll = (ParallaxNestedScrollView) page;
        // The image container is the first child of the scroll view's only child.
        View imageContainer = ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        assertEquals(R.id.imagecontainer, imageContainer.getId());
        // A WebView has no content height here: stand in a long article.
        page.findViewById(R.id.newsContent).setMinimumHeight(3000);
        page.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After a scroll of 190 the container is translated by 100, so it moves more slowly than
        // the content around it.
        scroll.scrollTo(0, 190);
        assertEquals(100f, imageContainer.getTranslationY(), 0.01f);
        // The article image is drawn with a matrix scale type.
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) page.findViewById(R.id.newsImage)).getScaleType());
    }
}
