/*
 * Builds three full-size rings when the layout is created and gives each one scale and fade
 * animators. The animators are grouped in one AnimatorSet with a shared 3000 ms period and
 * staggered starts, so a new ring appears every second. The rings are added at the lowest child
 * indices, so they draw beneath children inflated later.
 */
package com.samsung.android.appbooster.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ripple.RippleView;

/**
 * Rings that grow from the centre and fade, one after another, behind this layout's children.
 * The rings stay hidden until the home screen shows them and starts animatorSet.
 */
public class RippleBackground extends RelativeLayout {
    public static final int RIPPLE_COUNT = 3;
    public static final long DURATION = 3000L;

    public boolean animationRunning;
    public AnimatorSet animatorSet;
    /**
     * Keeps the rings in creation order; all of them share the one paint made in the constructor.
     */
    public final ArrayList rippleViews = new ArrayList<RippleView>();

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(com.samsung.android.appbooster.R.color.ripple));
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView rippleView = new RippleView(context, paint);
            rippleView.setVisibility(View.INVISIBLE);
            // Index i puts each ring before any child inflated later, and Android draws lower
            // indices first, so the rings sit behind those children.
            addView(rippleView, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rippleViews.add(rippleView);
            // For example, i = 0, 1, 2 give delays of 0, 1000 and 2000 ms. Long arithmetic keeps i
            // * DURATION from overflowing.
            long delay = i * DURATION / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 0.4f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 0.4f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.ALPHA, 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        // An AnimatorSet duration overrides every child's duration, so each scale and fade cycle
        // lasts 3000 ms.
        animatorSet.setDuration(DURATION);
        animatorSet.playTogether(animators);
    }

    private static Animator repeating(ValueAnimator animator, long delay) {
        // The start delay applies only before the first cycle. Infinite RESTART repeats therefore
        // keep the one-second stagger for as long as the set runs.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        return animator;
    }
}
