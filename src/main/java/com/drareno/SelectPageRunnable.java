package com.drareno;

import android.support.v4.view.ViewPager;

/**
 * Replays page selection for currentPage, read when the runnable fires rather than when it is
 * posted.
 */
class SelectPageRunnable implements Runnable {

    private final ViewPager.OnPageChangeListener listener;
    final PagerFragment fragment;

    SelectPageRunnable(PagerFragment pagerFragment, ViewPager.OnPageChangeListener opcl) {
        this.fragment = pagerFragment;
        this.listener = opcl;
    }

    @Override
    public void run() {
        this.listener.onPageSelected(fragment.currentPage);
    }
}
