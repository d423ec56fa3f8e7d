/*
 * Article pager. Each resume, and each configuration change delivered to it, calls setupPager.
 * setupPager cancels pending Ion loads, titles the toolbar from the channel, copies the activity's
 * article list into the static rssItems, builds a NewsPagerAdapter on it and jumps to
 * activity.pageIndex. PageChangeListener keeps hasBookmarkState and activity.bookmarked current,
 * and onCreateOptionsMenu turns them into the visible bookmark items. Pause and destroy release
 * the ads of each page view found by tag; destroy also releases their web views and closes the
 * news store.
 */
package com.drareno;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.drareno.adapter.ChannelItem;
import com.drareno.adapter.RssItem;
import com.koushikdutta.ion.Ion;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class PagerFragment extends BaseFragment {

    /**
     * Static so PageChangeListener reads it through the class; setupPager replaces it with the
     * activity's list each time.
     */
    static ArrayList<RssItem> rssItems = new ArrayList<>();
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private UnderlinePageIndicator pageIndicator;
    Typeface typeface;
    /**
     * True once the current article's link has a stored favorite status; while false, the bookmark
     * item is visible but disabled.
     */
    Boolean hasBookmarkState = false;
    Boolean reloadPending = false;
    /**
     * Page that SelectPageRunnable reports; setupPager sets it from activity.pageIndex and each
     * onPageSelected updates it.
     */
    int currentPage = 0;

    public static PagerFragment newInstance() {
        return new PagerFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    protected int menuId() {
        return R.menu.read;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoSlab-Light.ttf");
        pageIndicator = (UnderlinePageIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // toolbar is set by BaseFragment.initToolbar inside super.onViewCreated, so that call must
        // come first.
        toolbar.setBackgroundResource(R.color.colorPrimaryAplha);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from piling up on each rebuild. With a known state exactly
        // one of the on and off items shows: bookmarked true shows only the off item.
        menu.clear();
        inflater.inflate(menuId(), menu);

        Boolean bookmarked = activity.bookmarked;

        if (hasBookmarkState) {
            menu.findItem(R.id.action_bookmark_on).setEnabled(true);
            menu.findItem(R.id.action_bookmark_off).setEnabled(true);
            menu.findItem(R.id.action_bookmark_on).setVisible(!bookmarked);
            menu.findItem(R.id.action_bookmark_off).setVisible(bookmarked);
        } else {
            menu.findItem(R.id.action_bookmark_on).setVisible(true);
            menu.findItem(R.id.action_bookmark_on).setEnabled(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupPager();
    }

    @Override
    public void onPause() {
        // Only views currently built within the offscreen limit are found by tag; their ads are
        // paused while the fragment is hidden.
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            View pagerView = viewPager.findViewWithTag("vke" + i);
            if (pagerView != null) {
                AdView adView = (AdView) pagerView.findViewById(R.id.ad);
                if (adView != null) {
                    adView.pause();
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // pagerAdapter is null if setupPager never ran; otherwise each built page's ad and WebView
        // are destroyed.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                View pagerView = viewPager.findViewWithTag("vke" + i);
                if (pagerView != null) {
                    AdView adView = (AdView) pagerView.findViewById(R.id.ad);
                    if (adView != null) {
                        adView.destroy();
                    }

                    WebView webView = (WebView) pagerView.findViewById(R.id.newsContent);
                    if (webView != null) {
                        webView.destroy();
                    }
                }
            }
        }

        // newsStore is the same helper object the activity holds, taken in onAttach.
        if (newsStore != null) {
            newsStore.closeDatabase();
            newsStore.close();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setupPager();
    }

    public void setupPager() {
        // Pending Ion requests grouped under loadGroup are cancelled before the pages that started
        // them are replaced.
        cancelImageLoads();

        channelId = activity.channelId;

        // -1 is the drawer's Bookmark entry, which has no channel row.
        if (channelId == -1) {
            toolbar.setTitle("Bookmark");
            toolbar.setSubtitle("");
        } else {
            ChannelItem channelItem = newsStore.getChannelById(channelId);
            toolbar.setSubtitle(channelItem.getTitle());
        }

        rssItems = activity.rssItems;
        int position = activity.pageIndex;

        pagerAdapter = new NewsPagerAdapter(this, rssItems);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // One page on each side stays built, which bounds how many tagged views onPause and
        // onDestroy can find.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setPageTransformer(true, new NewsPageTransformer(this));

        ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
        // The listener goes on the indicator, which passes on page changes from the pager it is
        // bound to.
        pageIndicator.setOnPageChangeListener(pageListener);
        currentPage = position;
        viewPager.setCurrentItem(position, false);

        // After 500 ms the starting page is reported to the listener, so it gets its link,
        // bookmark state and ad if its view exists by then.
        new Handler().postDelayed(new SelectPageRunnable(this, pageListener), 500);
    }

    /**
     * Group key given to Ion's cancelAll in cancelImageLoads.
     */
    Object loadGroup = new Object();

    public void cancelImageLoads() {
        Ion.getDefault(activity).cancelAll(loadGroup);
    }

}
