/*
 * Handles the three buttons of the home dialog, one listener instance per button, with the branch
 * chosen by mode: 0, 1, or any other value. Every branch dismisses first and then, if the fragment
 * still holds the matching activity, logs an event tagged with the branch index. Mode 0 and mode 1
 * also set the activity's currentStatus to 4 or 3. They then ask its presenter to stop the
 * optimize service with that same value and the activity's silent flag.
 */
package app.home;

import android.content.DialogInterface;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final HomeDialogFragment dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                // The activity references are cleared in onDestroy, so a click after teardown only
                // dismisses.
                if (dialog.stopActivity != null) {
                    HomeActivity activity = dialog.stopActivity;
                    activity.logEvent(2131820623, 0);
                    activity.currentStatus = 4;
                    activity.presenter.stopOptimizeService(4, activity.isSilent);
                }
                return;
            case 1:
                dialogInterface.dismiss();
                if (dialog.optimizeActivity != null) {
                    HomeActivity activity = dialog.optimizeActivity;
                    activity.logEvent(2131820623, 1);
                    activity.currentStatus = 3;
                    activity.presenter.stopOptimizeService(3, activity.isSilent);
                }
                return;
            default:
                dialogInterface.dismiss();
                if (dialog.closeActivity != null) {
                    HomeActivity activity = dialog.closeActivity;
                    activity.logEvent(2131820623, 2);
                }
                return;
        }
    }

    /**
     * Fixed at construction; HomeDialogFragment passes 0 for the positive, 1 for the negative and
     * 2 for the neutral button.
     */
    public final int mode;
    public DialogButtonListener(HomeDialogFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
