/*
 * Sends a badge-count broadcast for this package: count 1 shows the badge and 0 clears it, naming
 * the class of the launcher activity.
 */
package util;

import android.content.Context;
import android.content.Intent;

/**
 * Shows or clears the badge on the app's launcher icon.
 */
public final class AppBoosterUtils {
    private AppBoosterUtils() {
    }

    public static void setBadgeEnabled(Context context, boolean enabled) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", enabled ? 1 : 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // A package without a launch intent sends a null class name rather than failing.
        intent.putExtra("badge_count_class_name", launch == null ? null : launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
