package tasks;

import androidx.core.app.NotificationCompat;

import com.samsung.android.appbooster.provider.OptimizeService;

/**
 * Posted on the service's handler; kind 17 replaces notification 98 with the finished one.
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
            OptimizeService service = this.service;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "OPTIMIZE_PROGRESS_CHANEL");
            builder.setSmallIcon(2131230835);
            builder.setContentIntent(service.activityPendingIntent);
            builder.setContentText(service.getString(2131820841));
            builder.setAutoCancel(true);
            service.notificationBuilder = builder;
            service.notificationManager.notify(98, builder.build());
        }
    }
}
