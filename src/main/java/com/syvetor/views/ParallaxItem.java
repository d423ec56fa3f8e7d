/*
 * Drives one view's parallax offset and alpha through a weak reference. On HONEYCOMB and later,
 * the setters write translation and alpha directly. On older versions they queue Animations, which
 * commitAnimations applies together as one zero-length, fill-after set. Once the view has been
 * collected, the setters and commitAnimations do nothing.
 */
package com.syvetor.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ParallaxItem {

    /**
     * Kept for subclasses that apply offsets relatively, such as ParallaxTranslator.
     */
    protected int offset = 0;

    protected @NonNull List<Animation> animations = new ArrayList<Animation>();

    /**
     * Public and static, so one change switches every item between the two paths.
     */
    public static boolean animationsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    protected @NonNull WeakReference<View> viewRef;

    public ParallaxItem(@NonNull View view) {
        viewRef = new WeakReference<View>(view);
    }

    @SuppressLint("NewApi")
    public void setVerticalOffset(float offset) {
        @Nullable View v = viewRef.get();
        if (v != null)
            if (animationsSupported)
                v.setTranslationY(offset);
            else
                applyOffset(v, offset);
    }

    public void setAlphaLevel(float alpha) {
        @Nullable View v = viewRef.get();
        if (v != null)
            if (animationsSupported)
                v.setAlpha(alpha);
            else
                applyAlpha(v, alpha);
    }

    protected synchronized void addAnimation(@NonNull Animation animation) {
        animations.add(animation);
    }

    protected void applyAlpha(@NonNull View v, float alpha) {
        // Equal start and end values hold the alpha fixed once the set is applied.
        addAnimation(new AlphaAnimation(alpha, alpha));
    }

    protected abstract void applyOffset(@NonNull View v, float offset);

    protected synchronized void commitAnimations() {
        @Nullable View v = viewRef.get();
        if (v != null) {
            AnimationSet as = new AnimationSet(true);
            for (@Nullable Animation a : animations) {
                if (a != null)
                    as.addAnimation(a);
            }
            as.setDuration(0);
            as.setFillAfter(true);
            v.setAnimation(as);

            as.start();
            // The queue is cleared only when the view is still present.
            animations.clear();
        }
    }

}
