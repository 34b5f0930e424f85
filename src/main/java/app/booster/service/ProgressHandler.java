/*
 * A main-looper handler that takes progress messages with what 100 and the percentage in arg1. At
 * most once per 450 ms, it posts a ProgressRunnable built from that percentage, the value 4 and
 * this handler.
 */
package app.booster.service;

import events.ProgressRunnable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.appbooster.provider.OptimizeService;

public final class ProgressHandler extends Handler {
    public final OptimizeService service;
    public long lastUpdateTime = 0L;

    public ProgressHandler(OptimizeService optimizeService) {
        super(Looper.getMainLooper());
        this.service = optimizeService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            // Throttle progress updates to one per 450 ms
            long currentTimeMillis = System.currentTimeMillis();
            // Messages inside the window are dropped, not deferred: with lastUpdateTime 1000, a
            // message at 1300 is discarded and one at 1460 passes; the initial 0 lets the first
            // message through.
            if (currentTimeMillis - this.lastUpdateTime < 450L) {
                return;
            }
            this.lastUpdateTime = currentTimeMillis;
            int i = message.arg1;
            post(new ProgressRunnable(i, 4, this));
        }
    }
}
