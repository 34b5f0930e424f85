/*
 * Listens for the "com.xdm.intent.UPDATE_RESULT" broadcast and, when its "result" extra is 0, sets
 * run_after_fota to false in app_booster_preference.
 */
package com.samsung.android.appbooster.app.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.AppBoosterLog;

public class AppBoosterReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppBoosterLog.debug("AppBooster", "" + action);
        // TextUtils.isEmpty also covers a null action, so equals is only reached with a non-null
        // string.
        if (!TextUtils.isEmpty(action) && action.equals("com.xdm.intent.UPDATE_RESULT")) {
            // The default of 10 means a broadcast without the extra is treated as non-zero and
            // changes nothing.
            int updateStatus = intent.getIntExtra("result", 10);
            AppBoosterLog.info("AppBooster", "extra = " + updateStatus);
            if (updateStatus == 0) {
                SharedPreferences prefs = context.getSharedPreferences("app_booster_preference", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("run_after_fota", false);
                // apply writes to disk asynchronously and reports no failure.
                editor.apply();
            }
        }
    }

}
