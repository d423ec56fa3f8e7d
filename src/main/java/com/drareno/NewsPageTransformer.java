package com.drareno;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a reader page in and out as it is swiped.
 */
class NewsPageTransformer implements ViewPager.PageTransformer {
    final PagerFragment fragment;

    NewsPageTransformer(PagerFragment pagerFragment) {
        this.fragment = pagerFragment;
    }

    @Override
    public void transformPage(View page, float position) {
        // Alpha falls linearly with distance from the centre: position 0.25 gives 0.75, and
        // position ±1 or beyond gives 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
