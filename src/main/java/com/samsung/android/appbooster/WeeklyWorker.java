/*
 * A WorkManager job that reads the recent-only preference, defaulting to false, and logs it as 1
 * or 0 under a string resource.
 */
package com.samsung.android.appbooster;

import analytics.Analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The weekly job enqueued by AppBoosterApplication: logs the recent-only setting as the home
 * screen does.
 */
public class WeeklyWorker extends Worker {

    public WeeklyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The same preference file and key that CheckedChangeHandler writes when the box is
        // toggled.
        boolean recentOnly = context.getSharedPreferences("app_booster_preference", 0).getBoolean("only_optimize_app_recent", false);
        Analytics.logger.logStatus(context.getString(2131820834), String.valueOf(recentOnly ? 1 : 0));
        // Always reports success, so WorkManager never retries this run.
        return Result.success();
    }
}
