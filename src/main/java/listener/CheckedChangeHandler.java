package listener;

import analytics.Analytics;

import android.widget.CompoundButton;

import app.home.HomeStateUpdater;
import app.home.ResultTextUpdater;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

/**
 * The recent-only checkbox (kind 1): stores the choice, shows the recent or the full result and
 * scales the cards to it.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final HomeActivity activity;
    public final int kind;

    public CheckedChangeHandler(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        HomeActivity activity = this.activity;
        activity.getSharedPreferences("app_booster_preference", 0).edit().putBoolean("only_optimize_app_recent", checked).apply();
        // Only a result on screen is re-shown, at stage 1: a restored box fires after onStart has
        // set stage to the total.
        if (activity.currentStatus == 1) {
            activity.presenter.stage = 1;
            activity.presenter.showResultList(checked);
        }
        activity.binding.compilingLayout.countText.setText(String.valueOf(checked ? activity.recentApps : activity.countApps));
        if (!checked) {
            activity.runOnUiThread(new HomeStateUpdater(activity, 4));
        } else if (activity.countApps > 0) {
            activity.runOnUiThread(new ResultTextUpdater(activity, (float) activity.recentApps / activity.countApps));
        }
        Analytics.logger.logStatus(activity.getString(2131820834), String.valueOf(checked ? 1 : 0));
    }
}
