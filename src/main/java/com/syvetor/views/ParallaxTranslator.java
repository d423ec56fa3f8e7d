/*
 * Moves the view by the change since the last offset, because offsetTopAndBottom is relative:
 * going from 10 to 25 moves it 15 pixels.
 */
package com.syvetor.views;

import android.support.annotation.NonNull;
import android.view.View;

public class ParallaxTranslator extends ParallaxItem {
    final ParallaxNestedScrollView scrollView;

    public ParallaxTranslator(@NonNull ParallaxNestedScrollView scrollView, @NonNull View view) {
        super(view);
        this.scrollView = scrollView;
    }

    @Override
    protected void applyOffset(@NonNull View v, float offset) {
        v.offsetTopAndBottom((int)offset - this.offset);
        this.offset = (int)offset;
    }
}
