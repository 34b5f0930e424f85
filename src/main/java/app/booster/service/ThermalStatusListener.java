/*
 * Aborts an OptimizeTask's run when the reported thermal status is high enough. It informs the UI
 * through a local "force_stop_optimize_ui" broadcast carrying the failure reason and the remaining
 * packages. It then marks the service state 4, cancels the task and timer, releases a held wake
 * lock, and updates and detaches the notification.
 */
package app.booster.service;

import android.content.Intent;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import task.OptimizeTask;

import com.samsung.android.appbooster.provider.OptimizeService;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final OptimizeTask owner;

    public ThermalStatusListener(OptimizeTask optimizeTask) {
        this.owner = optimizeTask;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        // 4 and above: critical thermal state, abort the running optimization
        if (status >= 4) {
            OptimizeService connectedService = (OptimizeService) this.owner.service;
            // Lower statuses, and a task whose service is null, are ignored.
            if (connectedService != null) {
                Intent intent = new Intent("force_stop_optimize_ui");
                intent.putExtra("action_optimize_fail", "THERMAL_STATUS_CRITICAL");
                intent.putExtra("key_list_package_optimizable", connectedService.remainPackages);
                connectedService.currentState = 4;
                // The broadcast goes out before the task is cancelled, so receivers learn of the
                // abort first.
                LocalBroadcastManager.getInstance(connectedService.getApplicationContext()).sendBroadcast(intent);
                connectedService.asyncTask.cancel();
                connectedService.cancelTimer();
                if (connectedService.wakeLock.isHeld()) {
                    connectedService.wakeLock.release();
                }
                connectedService.updateNotificationText("THERMAL_STATUS_CRITICAL");
                // The notification text is updated before detaching, so the failure text stays
                // visible once the service leaves the foreground.
                connectedService.stopForeground(2);
            }
        }
    }
}
