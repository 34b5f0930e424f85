/*
 * Applies one screen state of the home activity, choosing the branch by the state given to the
 * constructor and writing straight into the activity's fields and view binding. State 0 shows the
 * checking screen, states 1 and 2 show progress from activity.currentPercent, state 3 changes the
 * status text, and state 4 refreshes the two card subtitles. Any other value shows the finished
 * screen at 100 percent. As a Runnable it can be posted to the UI thread, which these view calls
 * require.
 */
package app.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import anim.AnimatorCallbacks;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.app.widget.RippleBackground;

import java.util.ArrayList;

import logging.AppBoosterLog;
import ripple.RippleView;
import text.PercentFormatter;

public final class HomeStateUpdater implements Runnable {
    public final HomeActivity activity;

    @Override
    public final void run() {
        switch (state) {
            case 0: {
                // pendingState is reset and the status button made unclickable before it is
                // hidden, so a click cannot reach it during checking.
                activity.pendingState = 0;
                activity.binding.statusButton.setClickable(false);
                activity.binding.statusButton.setVisibility(View.GONE);
                activity.binding.optimizeButton.setVisibility(View.GONE);
                activity.binding.compilingLayout.countText.setVisibility(View.GONE);
                activity.binding.compilingLayout.countLabel.setVisibility(View.INVISIBLE);
                // The 1000 ms animator from 0 to 100 starts only when currentStatus is 0;
                // otherwise the checking screen appears without it. Its listener is an
                // AnimatorCallbacks built with 5 and the activity.
                if (activity.currentStatus == 0) {
                    (activity.primaryAnimator = ValueAnimator.ofInt(0, 100)).setDuration(1000L);
                    // The control points (0.53, 0.01) and (0.47, 1) form a symmetric curve that is
                    // slow at both ends and fastest in the middle.
                    activity.primaryAnimator.setInterpolator(new PathInterpolator(0.53F, 0.01F, 0.47F, 1.0F));
                    activity.primaryAnimator.addListener(new AnimatorCallbacks(5, activity));
                    activity.primaryAnimator.start();
                }
                activity.binding.compilingLayout.ripple.setVisibility(View.VISIBLE);
                activity.binding.compilingLayout.compilingContainer.setVisibility(View.GONE);
                activity.binding.statusText.setVisibility(View.VISIBLE);
                activity.binding.statusText.setText(2131820600);
                activity.binding.compilingLayout.compilingIcon.startAnimation(AnimationUtils.loadAnimation(activity, 2130771975));
                RippleBackground ripple = activity.binding.compilingLayout.ripple;
                // start the ripple animation only if it is not running yet
                if (!ripple.animationRunning && ripple.animatorSet != null) {
                    for (RippleView rippleView : (ArrayList<RippleView>) ripple.rippleViews) {
                        rippleView.setVisibility(View.VISIBLE);
                    }
                    ripple.animatorSet.start();
                    ripple.animationRunning = true;
                }
                return;
            }
            // State 1: shows the progress layout with activity.currentPercent and an action button built
            // with mode 0.
            case 1:
                activity.showTipMenu = true;
                activity.invalidateOptionsMenu();
                activity.updateTitle();
                // The container is changed only when it is GONE, so an INVISIBLE container stays
                // invisible.
                if (activity.binding.compilingLayout.compilingContainer.getVisibility() == View.GONE) {
                    activity.binding.compilingLayout.compilingContainer.setVisibility(View.VISIBLE);
                }
                activity.binding.compilingLayout.progressView.setAdProgress(activity.currentPercent);
                activity.binding.compilingLayout.countText.setVisibility(View.VISIBLE);
                activity.binding.compilingLayout.countText.setText(PercentFormatter.format(activity, activity.currentPercent));
                activity.binding.compilingLayout.countLabel.setVisibility(View.INVISIBLE);
                activity.binding.statusText.setVisibility(View.VISIBLE);
                activity.binding.statusText.setText(2131820837);
                activity.binding.statusButton.setVisibility(View.VISIBLE);
                // A new listener is attached each time this state runs.
                activity.binding.statusButton.setOnClickListener(new HomeBackClickListener(activity, 0));
                activity.binding.statusButton.setText(2131820844);
                activity.binding.optimizeButton.setVisibility(View.GONE);
                activity.binding.recommendLayout.setVisibility(View.GONE);
                activity.binding.optimizeButton.setVisibility(View.GONE);
                activity.binding.compilingLayout.ripple.setVisibility(View.GONE);
                return;
            case 2:
                // State 2 refreshes only the ring and percent text; unlike state 1 it leaves
                // buttons, status text, count visibility, title and menu untouched.
                if (activity.binding.compilingLayout.compilingContainer.getVisibility() == View.GONE) {
                    activity.binding.compilingLayout.compilingContainer.setVisibility(View.VISIBLE);
                }
                activity.binding.compilingLayout.progressView.setAdProgress(activity.currentPercent);
                activity.binding.compilingLayout.countText.setText(PercentFormatter.format(activity, activity.currentPercent));
                activity.binding.compilingLayout.countLabel.setVisibility(View.INVISIBLE);
                activity.binding.compilingLayout.ripple.setVisibility(View.GONE);
                return;
            case 3:
                activity.binding.statusText.setText(2131820755);
                activity.updateTitle();
                activity.invalidateOptionsMenu();
                return;
            case 4:
                // Formats the integer card values with String.format; ResultTextUpdater writes the
                // same subtitles from scaled values instead.
                activity.binding.cardA.setSubtitle(String.format(activity.getString(2131820582), Integer.valueOf(activity.cardAValue)));
                activity.binding.cardB.setSubtitle(String.format(activity.getString(2131820847), Integer.valueOf(activity.cardBValue)));
                return;
        }
        // default
        AppBoosterLog.debug("AppBoosterHomeActivity", "showSuccessOptimization");
        activity.showTipMenu = true;
        activity.invalidateOptionsMenu();
        activity.updateTitle();
        activity.binding.compilingLayout.progressView.setAdProgress(100);
        activity.binding.compilingLayout.countText.setVisibility(View.VISIBLE);
        activity.binding.compilingLayout.countText.setText(PercentFormatter.format(activity, 100));
        activity.binding.compilingLayout.countLabel.setVisibility(View.INVISIBLE);
        activity.binding.statusButton.setVisibility(View.VISIBLE);
        // Mode 1 behaves the same as mode 0 in HomeBackClickListener.
        activity.binding.statusButton.setOnClickListener(new HomeBackClickListener(activity, 1));
        activity.binding.statusButton.setText(2131820844);
        activity.binding.optimizeButton.setVisibility(View.GONE);
        activity.binding.optimizeButton.setVisibility(View.GONE);
        activity.binding.statusText.setVisibility(View.VISIBLE);
        activity.binding.recommendLayout.setVisibility(View.GONE);
        activity.binding.statusText.setText(2131820841);
    }

    /**
     * Fixed at construction, so each screen change needs a new instance.
     */
    public final int state;
    public HomeStateUpdater(HomeActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }
}
