/*
 * Posts or replaces notification 98 on the "OPTIMIZE_PROGRESS_CHANEL" channel, showing the given
 * text in expanded style. Type 0 builds the paused variant and any other type builds the stopped
 * one. Both variants are dismissible, can be swiped away, and open service.activityPendingIntent
 * when tapped. The paused variant reads and then sets the service's isSetSilent flag, so that flag
 * carries state from one paused post to the next.
 */
package app.booster.service;

import android.text.SpannableString;

import com.samsung.android.appbooster.provider.OptimizeService;

import androidx.core.app.NotificationCompat;

import logging.AppBoosterLog;

public final class NotificationUpdater implements Runnable {
    /**
     * 0 selects the paused notification; every other value falls through to the default stop
     * branch.
     */
    public final int type;
    public final OptimizeService service;
    public final SpannableString text;

    public NotificationUpdater(OptimizeService optimizeService, SpannableString spannableString, int i) {
        this.type = i;
        this.service = optimizeService;
        this.text = spannableString;
    }

    @Override
    public final void run() {
        SpannableString text = this.text;
        OptimizeService service = this.service;
        switch (this.type) {
            case 0:
                {
                    // Paused notification; alerts only the first time, then stays silent
                    AppBoosterLog.info("AppBoosterOptimizeService",
                            "show notify Paused with Silent : " + service.isSetSilent + "-Thread--" + Thread.currentThread().getName());
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "OPTIMIZE_PROGRESS_CHANEL");
                    builder.setSmallIcon(2131230835);
                    builder.setContentIntent(service.activityPendingIntent);
                    builder.setOnlyAlertOnce(false);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(text);
                    builder.setStyle(style);
                    // Silence follows the flag as it stood before this post, and the flag becomes
                    // true only after notify, so every later paused post is silent unless other
                    // code clears it.
                    builder.setSilent(service.isSetSilent);
                    builder.setOngoing(false);
                    builder.setAutoCancel(true);
                    // Reusing id 98 replaces any earlier notification with that id instead of
                    // adding a second one.
                    service.notificationManager.notify(98, builder.build());
                    service.isSetSilent = true;
                    return;
                }
            default:
                {
                    AppBoosterLog.info("AppBoosterOptimizeService",
                            "show notify Stop-Thread--" + Thread.currentThread().getName());
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "OPTIMIZE_PROGRESS_CHANEL");
                    builder.setSmallIcon(2131230835);
                    builder.setContentIntent(service.activityPendingIntent);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(text);
                    builder.setStyle(style);
                    // No setSilent call is made here, so isSetSilent neither affects nor is
                    // changed by the stop notification.
                    builder.setOnlyAlertOnce(false);
                    builder.setOngoing(false);
                    builder.setAutoCancel(true);
                    service.notificationManager.notify(98, builder.build());
                    return;
                }
        }
    }
}
