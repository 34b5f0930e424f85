// Stand-in for the maker's diagnostics (DiagMon) service set-up, which this build cannot reach.
package actionbar;

import android.content.Context;
import android.util.Log;

/**
 * Records that the diagnostics agent was configured and registered for this app.
 */
public final class BoosterActionBar {
    public static String configuredPackage;
    public static boolean registered;

    private BoosterActionBar() {
    }

    public static void setUpDiagMon(Context context) {
        configuredPackage = context.getPackageName();
        Log.d("DiagMonStub", "set up for " + configuredPackage);
    }

    public static void registerDiagMon(Context context) {
        registered = true;
    }
}
