/*
 * Runs on the main thread for a ProgressHandler and, for kind 4 only, updates the service's
 * progress notification to this percent and reposts it.
 */
package events;

import app.booster.service.ProgressHandler;

import com.samsung.android.appbooster.provider.OptimizeService;

/**
 * Posted by ProgressHandler on the main thread; kind 4 shows the percent on the service's
 * progress notification.
 */
public final class ProgressRunnable implements Runnable {
    public final int percent;
    public final int kind;
    public final ProgressHandler handler;

    public ProgressRunnable(int percent, int kind, ProgressHandler handler) {
        this.percent = percent;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        if (this.kind == 4) {
            OptimizeService service = this.handler.service;
            // Max 100 with indeterminate false, so percent 40 draws a bar 40% full; percent is
            // expected in 0 to 100.
            service.notificationBuilder.setProgress(100, this.percent, false);
            // Rebuilding and posting again under id 98 replaces the shown notification rather than
            // adding one.
            service.notificationManager.notify(98, service.notificationBuilder.build());
        }
    }
}
