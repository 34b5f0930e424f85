/*
 * Turns the optimize service's progress broadcasts into updates on the home activity. A percent
 * broadcast stores the percent and redraws progress. A list broadcast posts a RecentItemUpdater
 * with the package just finished to the UI thread. Every other action counts as the run ending:
 * the remaining package set is replaced when one is sent, the stop dialog is hidden and a
 * HomeStateUpdater is posted.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.home.HomeStateUpdater;
import app.home.RecentItemUpdater;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import java.util.HashSet;

import logging.AppBoosterLog;

/**
 * Receives OptimizeService's progress broadcasts for the home screen (kind 2).
 */
public final class ProgressReceiver extends BroadcastReceiver {
    public final int kind;
    public final HomeActivity activity;

    public ProgressReceiver(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HomeActivity activity = this.activity;
        String action = intent.getAction();
        if ("percent_progress".equals(action)) {
            // A broadcast without the extra reads as 0 percent.
            activity.currentPercent = intent.getIntExtra("current_percent", 0);
            activity.updateOptimizeProgress();
        } else if ("list_progress".equals(action)) {
            activity.runOnUiThread(new RecentItemUpdater(activity, intent.getStringExtra("current_list_optimized"), 1));
        } else {
            // Stopped, failed or paused: the service sends the packages still left.
            AppBoosterLog.info("AppBoosterHomeActivity", action + " " + intent.getStringExtra("action_optimize_fail"));
            // When the extra is absent, the activity keeps its previous package set.
            HashSet remaining = (HashSet) intent.getSerializableExtra("key_list_package_optimizable");
            if (remaining != null) {
                activity.optimizablePackages = remaining;
            }
            activity.hideStopOptimizeDialog();
            boolean paused = "action_process_paused_ui".equals(action);
            // A paused run gives status 3 and updater kind 3; a stopped or failed run gives status
            // 4 and kind 1.
            activity.currentStatus = paused ? 3 : 4;
            activity.runOnUiThread(new HomeStateUpdater(activity, paused ? 3 : 1));
        }
    }
}
