/*
 * A NestedScrollView that moves the first few children of its content ViewGroup at slower,
 * decreasing rates as it scrolls. Attributes set the base divisor, the multiplier per child, an
 * optional alpha fade and how many children take part. onFinishInflate wraps those children in
 * ParallaxTranslator items, and each scroll change updates and commits every item in order.
 */
package com.syvetor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.drareno.R;

import java.util.ArrayList;

public class ParallaxNestedScrollView extends NestedScrollView {

    private int parallaxCount = 1;

    private float speedFactor = 1.9f;

    private float ratio = 1.9f;

    /**
     * -1 turns the alpha fade off.
     */
    private float maxOffset = -1;

    private @NonNull ArrayList<ParallaxItem> items = new ArrayList<ParallaxItem>();

    public ParallaxNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public ParallaxNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public ParallaxNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    protected void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxScroll);

        ratio = a.getFloat(R.styleable.ParallaxScroll_parallaxFactor, 1.9f);
        maxOffset = a.getFloat(R.styleable.ParallaxScroll_parallaxMaxOffset, -1);
        speedFactor = a.getFloat(R.styleable.ParallaxScroll_parallaxSpeedFactor, 1.9f);
        parallaxCount = a.getInt(R.styleable.ParallaxScroll_parallaxViews, 1);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        buildParallaxItems();
    }

    /**
     * Items are built only from onFinishInflate and need a first child that is a ViewGroup, so a
     * view made in code without inflation gets none.
     */
    private void buildParallaxItems() {
        if (!(getChildCount() > 0 && getChildAt(0) instanceof ViewGroup))
            return;

        ViewGroup vg = (ViewGroup)getChildAt(0);
        int imagesCloned = Math.min(parallaxCount, vg.getChildCount());
        for (int i = 0; i < imagesCloned; i++) {
            ParallaxItem pi = new ParallaxTranslator(this, vg.getChildAt(i));
            items.add(pi);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        float currentRatio = ratio;
        float currentMaxOffset = maxOffset;

        for (ParallaxItem e : items) {
            // Item i moves by t / (ratio * speedFactor^i): with the defaults and t = 190, the
            // first item shifts 100 px and the second about 53.
            e.setVerticalOffset(t / currentRatio);

            currentRatio *= speedFactor;

            if (currentMaxOffset != -1) {
                // With maxOffset 2 and t = 100, the first item gets alpha 0.5; currentMaxOffset
                // then becomes 1, so the second gets 1.
                e.setAlphaLevel(t <= 0 ? 1 : 100 / (t * currentMaxOffset));
                currentMaxOffset /= maxOffset;
            }

            e.commitAnimations();
        }
    }
}
