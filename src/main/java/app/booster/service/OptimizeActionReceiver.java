/*
 * A broadcast receiver bound to an OptimizeService, whose type picks its role. Type 0 handles
 * force-stop and pause actions, and only while the service's OptimizeTask exists and its executor
 * is live. It sets currentState before calling forceStopService. Any other type handles
 * "key_stop_service": it tears down the foreground service only when a task exists but its
 * executor is null or shut down.
 */
package app.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import task.OptimizeTask;

import com.samsung.android.appbooster.provider.OptimizeService;

import logging.AppBoosterLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class OptimizeActionReceiver extends BroadcastReceiver {
    /**
     * 0 selects the force-stop and pause handler; any other value selects the stop-service
     * handler.
     */
    public final int type;
    public final OptimizeService service;

    public OptimizeActionReceiver(OptimizeService optimizeService, int i) {
        this.type = i;
        this.service = optimizeService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                {
                    // Only react while an optimization is running
                    OptimizeService service = this.service;
                    OptimizeTask optimizeTask = service.asyncTask;
                    if (optimizeTask != null) {
                        // A task object alone is not enough; its executor must exist and not be
                        // shut down, otherwise the action is dropped without any log.
                        ExecutorService executor = (ScheduledExecutorService) optimizeTask.executor;
                        if (executor != null && !executor.isShutdown()) {
                            // Any action other than these two is ignored, and the action string is
                            // compared without a null check.
                            if (intent.getAction().equals("force_stop_optimize")) {
                                AppBoosterLog.info("AppBoosterOptimizeService",
                                        "BroadcastReceiver receive intent INTENT_ACTION_FORCE_STOP_OPTIMIZE");
                                // State is set before forceStopService; 4 marks a forced stop, as the
                                // thermal abort also uses, and 3 marks a pause.
                                service.currentState = 4;
                                service.forceStopService();
                            } else if (intent.getAction().equals("action_process_paused")) {
                                AppBoosterLog.info("AppBoosterOptimizeService",
                                        "BroadcastReceiver receive intent INTENT_ACTION_PROCESS_PAUSED");
                                service.currentState = 3;
                                service.forceStopService();
                            }
                        }
                    }
                    return;
                }
            default:
                // Stop the service only when no optimization is running
                if (intent.getAction().equals("key_stop_service")) {
                    OptimizeService service = this.service;
                    OptimizeTask optimizeTask = service.asyncTask;
                    // If asyncTask is null, nothing happens, so this branch never stops the
                    // service before a task has been created.
                    if (optimizeTask != null) {
                        ExecutorService executor = (ScheduledExecutorService) optimizeTask.executor;
                        if (executor == null || executor.isShutdown()) {
                            AppBoosterLog.info("AppBoosterOptimizeService",
                                    "BroadcastReceiver receive intent KEY_EXTRA_STOP_SERVICE");
                            // Notification 98 is cancelled first, then stopForeground(true)
                            // removes the foreground notification, and stopSelf ends the service.
                            service.notificationManager.cancel(98);
                            service.stopForeground(true);
                            service.stopSelf();
                        }
                    }
                }
                return;
        }
    }
}
