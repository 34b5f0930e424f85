package app.booster.service;

import android.content.Intent;

import broadcast.LocalBroadcaster;

import com.samsung.android.appbooster.provider.OptimizeService;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task that publishes the package currently being optimized to the list UI.
 */
public final class ListProgressTask extends TimerTask {
    public final OptimizeService service;

    public ListProgressTask(OptimizeService optimizeService) {
        this.service = optimizeService;
    }

    @Override
    public final void run() {
        OptimizeService service = this.service;
        if (!service.currentPackage.isEmpty()) {
            ArrayList optimizedPackages = service.optimizedPackages;
            // Add the current package to the front unless it is already there
            if (optimizedPackages.isEmpty() || !((String) optimizedPackages.get(0)).equals(service.currentPackage)) {
                optimizedPackages.add(0, service.currentPackage);
                Intent intent = new Intent("list_progress");
                intent.putExtra("current_list_optimized", service.currentPackage);
                LocalBroadcaster.getInstance(service.getApplicationContext()).sendBroadcast(intent);
            }
        }
    }
}
