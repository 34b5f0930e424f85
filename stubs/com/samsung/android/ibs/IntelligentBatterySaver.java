// Stand-in for the device's battery-saver SDK (a system shared library, not served to this build).
package com.samsung.android.ibs;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports its SDK version and answers a dexopt request for an installed package; the compile
 * itself is the device's work and does not happen here.
 */
public class IntelligentBatterySaver {
    public static final int VERSION_CODE = 109;

    private final Context context;

    public IntelligentBatterySaver(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        return VERSION_CODE;
    }

    /**
     * 1 when the package is installed, else 0.
     */
    public int dexoptPackage(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
