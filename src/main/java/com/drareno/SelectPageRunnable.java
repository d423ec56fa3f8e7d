/*
 * Delayed task posted by PagerFragment.setupPager that calls the page change listener for the
 * fragment's currentPage, read when the task runs rather than when it was posted.
 */
package com.drareno;

import android.support.v4.view.ViewPager;

class SelectPageRunnable implements Runnable {

    private final ViewPager.OnPageChangeListener listener;
    final PagerFragment fragment;

    SelectPageRunnable(PagerFragment pagerFragment, ViewPager.OnPageChangeListener listener) {
        this.fragment = pagerFragment;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.onPageSelected(fragment.currentPage);
    }
}
