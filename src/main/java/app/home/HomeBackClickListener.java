/*
 * Click listener that calls the activity's onBackPressed; both branches of the mode switch do the
 * same, so mode does not change the behaviour.
 */
package app.home;

import android.view.View;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

public final class HomeBackClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }

    public final int mode;
    public HomeBackClickListener(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
