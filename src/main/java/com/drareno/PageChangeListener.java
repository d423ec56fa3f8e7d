/*
 * Reacts to pager page changes. It records the page index, link and title on the fragment and the
 * activity. When the page view tagged "vke" plus position exists, it reads that link's stored
 * favorite status to drive the bookmark menu and loads the page's ad banner. SelectPageRunnable
 * also calls onPageSelected for the starting page after setup.
 */
package com.drareno;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerFragment fragment;

    PageChangeListener(PagerFragment pagerFragment) {
        this.fragment = pagerFragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.activity.pageIndex = fragment.currentPage;
        // Both reads index the static PagerFragment.rssItems, so position must lie within that
        // list.
        fragment.activity.currentLink = PagerFragment.rssItems.get(position).getLink();
        fragment.activity.currentTitle = PagerFragment.rssItems.get(position).getTitle();

        View pagerView = fragment.viewPager.
                findViewWithTag("vke" + position);

        if (pagerView != null) {
            String storedFavoriteStatus = fragment.newsStore.getFavoriteStatus(PagerFragment.rssItems.get(position).getLink());

            // null means the store has no status for this link, so the bookmark item is shown
            // disabled; otherwise only the exact string "true" counts as bookmarked.
            if (storedFavoriteStatus == null) {
                fragment.hasBookmarkState = false;
            } else {
                fragment.hasBookmarkState = true;

                if (storedFavoriteStatus.equals("true"))
                    fragment.activity.bookmarked = true;
                else
                    fragment.activity.bookmarked = false;
            }

            fragment.activity.invalidateOptionsMenu();

            // Update ad banner in new view
            AdView adView = (AdView) pagerView.findViewById(R.id.ad);
            if (adView != null) {
                // Requests from the emulator are marked as coming from a test device.
                adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
                adView.resume();
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
