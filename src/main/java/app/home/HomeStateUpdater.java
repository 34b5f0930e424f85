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

/**
 * Applies one home-screen UI state chosen by state. Values 0 to 4 are handled explicitly, and any
 * other value shows the finished result.
 */
public final class HomeStateUpdater implements Runnable {
    public final HomeActivity activity;

    @Override
    public final void run() {
        switch (state) {
            // State 0, scanning: hides the buttons, percent text and progress layout, and shows
            // the ripple and status text.
            case 0: {
                activity.scanState = 0;
                activity.binding.actionButton.setClickable(false);
                activity.binding.actionButton.setVisibility(View.GONE);
                activity.binding.scanButton.setVisibility(View.GONE);
                activity.binding.progressPanel.percentText.setVisibility(View.GONE);
                activity.binding.progressPanel.hintIcon.setVisibility(View.INVISIBLE);
                // The 0 to 100 progress animator runs for 1000 ms and only starts when
                // currentStatus is 0.
                if (activity.currentStatus == 0) {
                    (activity.progressAnimator = ValueAnimator.ofInt(0, 100)).setDuration(1000L);
                    activity.progressAnimator.setInterpolator(new PathInterpolator(0.53F, 0.01F, 0.47F, 1.0F));
                    activity.progressAnimator.addListener(new AnimatorCallbacks(5, activity));
                    activity.progressAnimator.start();
                }
                activity.binding.progressPanel.rippleBackground.setVisibility(View.VISIBLE);
                activity.binding.progressPanel.progressLayout.setVisibility(View.GONE);
                activity.binding.statusText.setVisibility(View.VISIBLE);
                activity.binding.statusText.setText(2131820600);
                activity.binding.progressPanel.scanIcon.startAnimation(AnimationUtils.loadAnimation(activity, 2130771975));
                RippleBackground ripple = activity.binding.progressPanel.rippleBackground;
                // start the ripple animation only if it is not running yet
                if (!ripple.animationRunning && ripple.animatorSet != null) {
                    for (RippleView rippleView : (ArrayList<RippleView>) ripple.rippleViews) {
                        rippleView.setVisibility(View.VISIBLE);
                    }
                    ripple.animatorSet.start();
                    // Set after start, so later runs skip this block.
                    ripple.animationRunning = true;
                }
                return;
            }
            // State 1: shows the progress layout with activity.progress and an action button built
            // with mode 0.
            case 1:
                activity.resultShown = true;
                // resultShown is set before invalidateOptionsMenu so that the menu rebuild reads
                // the new value.
                activity.invalidateOptionsMenu();
                activity.updateTitle();
                // The layout only changes when it is GONE, so the first progress update reveals
                // it.
                if (activity.binding.progressPanel.progressLayout.getVisibility() == View.GONE) {
                    activity.binding.progressPanel.progressLayout.setVisibility(View.VISIBLE);
                }
                activity.binding.progressPanel.progressView.setAdProgress(activity.progress);
                activity.binding.progressPanel.percentText.setVisibility(View.VISIBLE);
                activity.binding.progressPanel.percentText.setText(PercentFormatter.format(activity, activity.progress));
                activity.binding.progressPanel.hintIcon.setVisibility(View.INVISIBLE);
                activity.binding.statusText.setVisibility(View.VISIBLE);
                activity.binding.statusText.setText(2131820837);
                activity.binding.actionButton.setVisibility(View.VISIBLE);
                activity.binding.actionButton.setOnClickListener(new HomeBackClickListener(activity, 0));
                activity.binding.actionButton.setText(2131820844);
                activity.binding.optionsLayout.setVisibility(View.GONE);
                activity.binding.descriptionText.setVisibility(View.GONE);
                activity.binding.scanButton.setVisibility(View.GONE);
                activity.binding.progressPanel.rippleBackground.setVisibility(View.GONE);
                return;
            // State 2 is a progress tick. It updates the bar and the percent text but leaves the
            // buttons and status text as they are.
            case 2:
                if (activity.binding.progressPanel.progressLayout.getVisibility() == View.GONE) {
                    activity.binding.progressPanel.progressLayout.setVisibility(View.VISIBLE);
                }
                activity.binding.progressPanel.progressView.setAdProgress(activity.progress);
                activity.binding.progressPanel.percentText.setText(PercentFormatter.format(activity, activity.progress));
                activity.binding.progressPanel.hintIcon.setVisibility(View.INVISIBLE);
                activity.binding.progressPanel.rippleBackground.setVisibility(View.GONE);
                return;
            // State 3 changes only the status text, then refreshes the title and the menu.
            case 3:
                activity.binding.statusText.setText(2131820755);
                activity.updateTitle();
                activity.invalidateOptionsMenu();
                return;
            // State 4 formats the card limits as integers. ResultTextUpdater formats the same
            // limits scaled, as decimals.
            case 4:
                activity.binding.firstCard.setSubtitle(String.format(activity.getString(2131820582), Integer.valueOf(activity.cardLimitA)));
                activity.binding.secondCard.setSubtitle(String.format(activity.getString(2131820847), Integer.valueOf(activity.cardLimitB)));
                return;
        }
        // default
        int defaultStatus = HomeActivity.DEFAULT_STATUS;
        AppBoosterLog.write("AppBoosterHomeActivity", "showSuccessOptimization");
        activity.resultShown = true;
        activity.invalidateOptionsMenu();
        activity.updateTitle();
        activity.binding.progressPanel.progressView.setAdProgress(100);
        activity.binding.progressPanel.percentText.setVisibility(View.VISIBLE);
        activity.binding.progressPanel.percentText.setText(PercentFormatter.format(activity, 100));
        activity.binding.progressPanel.hintIcon.setVisibility(View.INVISIBLE);
        activity.binding.actionButton.setVisibility(View.VISIBLE);
        activity.binding.actionButton.setOnClickListener(new HomeBackClickListener(activity, 1));
        activity.binding.actionButton.setText(2131820844);
        activity.binding.scanButton.setVisibility(View.GONE);
        activity.binding.optionsLayout.setVisibility(View.GONE);
        activity.binding.statusText.setVisibility(View.VISIBLE);
        activity.binding.descriptionText.setVisibility(View.GONE);
        activity.binding.statusText.setText(2131820841);
    }

    public final int state;
    public HomeStateUpdater(HomeActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }
}
