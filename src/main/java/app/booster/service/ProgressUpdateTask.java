/*
 * Marks one package as done: it optionally makes the package the status text, removes it from
 * remainPackages and recomputes percentage progress against totalPackage. While state is 2 and the
 * task's executor is live, a higher percentage goes out as a delayed handler message and a
 * "percent_progress" local broadcast. When remainPackages empties, the run is finished: state
 * becomes 5, the notification is detached, the timer is cancelled, the wake lock is released, the
 * completion time is saved and the task is cancelled.
 */
package app.booster.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.appbooster.provider.OptimizeService;

import logging.AppBoosterLog;
import tasks.ServiceRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ProgressUpdateTask implements Runnable {
    public final OptimizeService service;
    public final String packageName;
    public final boolean updateCurrent;

    public ProgressUpdateTask(OptimizeService optimizeService, String packageName, boolean updateCurrent) {
        this.service = optimizeService;
        this.packageName = packageName;
        this.updateCurrent = updateCurrent;
    }

    @Override
    public final void run() {
        boolean updateCurrent = this.updateCurrent;
        OptimizeService service = this.service;
        String packageName = this.packageName;
        if (updateCurrent) {
            service.statusText = packageName;
        }
        // Removing a name that is not present changes nothing, so a repeated report leaves the
        // count and percentage as they were.
        service.remainPackages.remove(packageName);
        AppBoosterLog.info("AppBoosterOptimizeService", "optimizeHandleProgress : " + service.totalPackage + " size " + service.remainPackages.size());
        // Integer division truncates: with totalPackage 7 and 4 remaining, (7-4)*100/7 = 300/7 =
        // 42; totalPackage must be non-zero.
        int progressPercentage = (service.totalPackage - service.remainPackages.size()) * 100 / service.totalPackage;
        // Progress only moves forward; an equal or lower value skips both the message and the
        // broadcast.
        if (progressPercentage > service.progress) {
            service.progress = progressPercentage;
            if (service.currentState == 2) {
                ExecutorService executor = (ScheduledExecutorService) service.asyncTask.executor;
                if (executor != null && !executor.isShutdown()) {
                    Handler progressHandler = service.uiHandler;
                    if (progressHandler != null) {
                        // Clearing pending messages first means only the newest percentage is
                        // delivered after the 50 ms delay, and ProgressHandler then applies its
                        // own throttle.
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                    Message message = service.uiHandler.obtainMessage(100, progressPercentage, 0);
                    service.uiHandler.sendMessageDelayed(message, 50L);
                    Intent intent = new Intent("percent_progress");
                    intent.putExtra("current_percent", service.progress);
                    LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
                }
            }
        }
        // All packages processed: finish the optimization
        if (service.remainPackages.size() == 0) {
            AppBoosterLog.info("AppBoosterOptimizeService",
                    "Optimize AsyncTask was finished in " + (System.currentTimeMillis() - service.startTime));
            service.currentState = 5;
            // Flag 2 is the detach flag, so the notification stays shown after the service leaves
            // the foreground.
            service.stopForeground(2);
            Handler progressHandler = service.uiHandler;
            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
            }
            // Pending callbacks were cleared just before, so no queued progress update can run
            // after this final runnable.
            service.uiHandler.postDelayed(new ServiceRunnable(17, service), 0L);
            service.cancelTimer();
            if (service.wakeLock.isHeld()) {
                service.wakeLock.release();
            }
            // Mode 0 is MODE_PRIVATE, and apply writes the completion time and the run_after_fota
            // flag asynchronously.
            SharedPreferences.Editor editor = service.getSharedPreferences("app_booster_preference", 0).edit();
            editor.putLong("last_optimization_time", System.currentTimeMillis());
            editor.putBoolean("run_after_fota", true);
            editor.apply();
            service.asyncTask.cancel();
        }
    }
}
