/*
 * Puts a package name at the front of the adapter's recent list; mode 0 does it directly, and any
 * other mode reposts a mode-0 copy through runOnUiThread so it can start from any thread.
 */
package app.home;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import java.util.ArrayList;

public final class RecentItemUpdater implements Runnable {
    public final HomeActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppListAdapter adapter = activity.adapter;
                ArrayList packageNames = adapter.packageNames;
                // Only the entry at position 0 is checked for a duplicate, so a copy further down
                // is added again. A list of 15 grows to 16 with the insert, and its last entry is
                // then removed.
                if (packageNames.size() <= 0 ||
                        !((String) packageNames.get(0)).equals(packageName)) {
                    packageNames.add(0, packageName);
                    adapter.notifyDataSetChanged();
                    if (packageNames.size() > 15) {
                        packageNames.remove(packageNames.size() - 1);
                    }
                }
                activity.updateRecyclerViewStyle();
                return;
            default:
                activity.runOnUiThread(new RecentItemUpdater(activity, packageName, 0));
                return;
        }
    }

    public final String packageName;
    public final int mode;
    public RecentItemUpdater(HomeActivity activity, String packageName, int mode) {
        this.activity = activity;
        this.packageName = packageName;
        this.mode = mode;
    }
}
