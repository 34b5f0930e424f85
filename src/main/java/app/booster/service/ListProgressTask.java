/*
 * A timer task that, on each tick, puts the service's current status text at the front of its
 * package list and broadcasts that text locally under "list_progress", so a text is recorded and
 * announced only when it differs from the newest entry.
 */
package app.booster.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.appbooster.provider.OptimizeService;

import java.util.ArrayList;
import java.util.TimerTask;

public final class ListProgressTask extends TimerTask {
    public final OptimizeService service;

    public ListProgressTask(OptimizeService optimizeService) {
        this.service = optimizeService;
    }

    @Override
    public final void run() {
        OptimizeService service = this.service;
        // An empty status text skips the tick entirely, with no list change and no broadcast.
        if (!service.statusText.isEmpty()) {
            ArrayList optimizedPackages = service.packageList;
            // Add the current package to the front unless it is already there
            if (optimizedPackages.isEmpty() || !((String) optimizedPackages.get(0)).equals(service.statusText)) {
                optimizedPackages.add(0, service.statusText);
                Intent intent = new Intent("list_progress");
                intent.putExtra("current_list_optimized", service.statusText);
                LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
            }
        }
    }
}
