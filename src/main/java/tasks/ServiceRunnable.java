package tasks;

import android.text.SpannableString;

import app.booster.service.NotificationUpdater;

import com.samsung.android.appbooster.provider.OptimizeService;

/**
 * Posted on the service's handler; kind 17 replaces notification 98 with the finished one, in the
 * form NotificationUpdater gives a run that has ended.
 */
public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final OptimizeService service;

    public ServiceRunnable(int kind, OptimizeService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        if (this.kind == 17) {
            new NotificationUpdater(this.service, new SpannableString(this.service.getString(2131820841)), 1).run();
        }
    }
}
