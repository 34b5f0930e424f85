/*
 * Holds the optimize-screen data for the home activity: installed packages that can be optimized,
 * recently used packages, and the stage passed to the activity. OptimizableCountTask fills
 * optimizable and calls loadRecentPackages. showResultList then hands one of the two sets and its
 * size to activity.updateOptimizeState. stopOptimizeService records a new stage and sends it to
 * OptimizeService. Two exclusion sources apply: the caller's excludeList and nine fixed names in
 * excludedPackages.
 */
package app.home;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import callback.PresenterCallback;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.provider.OptimizeService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import logging.AppBoosterLog;

public final class OptimizablePresenter {
    /**
     * Filled in the constructor; removed from optimizable after the scan and from recent when
     * recent is not empty.
     */
    public final HashSet excludedPackages;

    public final void loadRecentPackages() {
        AppBoosterLog.debug("AppBoosterHomePresenter", "getRecentUsedList ");
        PackageManager pm = appContext.getPackageManager();
        ArrayList resultList = new ArrayList<>();
        UsageStatsManager statsManager = (UsageStatsManager) appContext.getSystemService("usagestats");
        if (statsManager != null) {
            List stats;
            long endTime = System.currentTimeMillis();
            // 2,592,000,000 ms is 30 × 24 × 3600 × 1000, so the query covers the last 30 days;
            // interval 4 is UsageStatsManager.INTERVAL_BEST.
            long startTime = endTime - 2592000000L;
            stats = statsManager.queryUsageStats(4, startTime, endTime);
            // Usage stats can hold several entries per package, so names go through a set first to
            // drop duplicates.
            HashSet allPkgs = new HashSet();
            Iterator it;
            if (stats != null) {
                it = stats.iterator();
                while (it.hasNext()) {
                    allPkgs.add(
                            ((UsageStats) it.next()).getPackageName());
                }
            }
            ArrayList pkgList = new ArrayList();
            pkgList.addAll(allPkgs);
            Iterator pkgsIt = pkgList.iterator();
            while (true) {
                if (!pkgsIt.hasNext()) {
                    break;
                }
                String pkgName2 = (String) pkgsIt.next();
                List list = excludeList;
                if (list != null && list.contains(pkgName2)) {
                    // 如果是排除APP则跳过, 继续下一个循环体
                    continue;
                }
                try {
                    int flag = PackageManager.GET_META_DATA;
                    // Only checks that the package is still installed; NameNotFoundException
                    // leaves it out of the result.
                    pm.getPackageInfo(pkgName2, flag);
                    resultList.add(pkgName2);
                } catch (PackageManager.NameNotFoundException e) {
                    // ignored
                }
            }
        }
        recent = new HashSet<>(resultList);
        if (recent.size() == 0) {
            // With no recent packages, recent becomes the same set object as optimizable, and the
            // excludedPackages removal below is skipped.
            recent = optimizable;
            return;
        } else {
            Object removeAll = recent.removeAll(excludedPackages);
            AppBoosterLog.debug("AppBoosterHomePresenter", "getRecentUsedList removed exclude: " + removeAll);
        }
    }

    public OptimizableCountTask countTask;
    /**
     * Set to 1 when counting finishes and to the value given to stopOptimizeService; passed
     * unchanged to updateOptimizeState.
     */
    public int stage;
    public int optimizeState;
    public HomeActivity activity;
    public final PresenterCallback refresher;
    public final Context appContext;
    public HashSet optimizable;
    public HashSet recent;
    public final ArrayList excludeList;
    /**
     * Remembers which set showResultList last showed; OptimizableCountTask passes it back after
     * each count.
     */
    public boolean showingRecent;
    public boolean loaded;

    public final void stopOptimizeService(int stage, boolean silent) {
        AppBoosterLog.debug("AppBoosterHomePresenter", "stopOptimizeIfRunning");
        this.stage = stage;
        Intent intent = new Intent(appContext, OptimizeService.class);
        intent.putExtra("key_force_stop_service", stage);
        intent.putExtra("key_set_silent", silent);
        // The stage goes in under key_force_stop_service with the silent flag; a service started
        // this way must call startForeground shortly after it starts, or the system stops it with
        // an error.
        appContext.startForegroundService(intent);
    }

    public final void showResultList(boolean showingRecent) {
        this.showingRecent = showingRecent;
        // activity is used without a null check, so this must only run while an activity is
        // attached.
        if (showingRecent) {
            loadRecentPackages();
            HashSet recent = this.recent;
            activity.updateOptimizeState(recent, recent.size(), new ArrayList<>(), stage, 0);
        } else {
            HashSet optimizable = this.optimizable;
            activity.updateOptimizeState(optimizable, optimizable.size(), new ArrayList<>(), stage, 0);
        }
    }

    public OptimizablePresenter(HomeActivity app, HomeActivity activity, ArrayList excludeList) {
        this.optimizable = new HashSet<>();
        this.recent = new HashSet<>();
        this.activity = activity;
        // Only the application context of app is kept.
        this.appContext = app.getApplicationContext();
        this.excludeList = excludeList;
        this.excludedPackages = new HashSet<>();
        // 保存排除的 package name
        excludedPackages.clear();
        excludedPackages.add("com.samsung.wearable.watch6plugin");
        excludedPackages.add("com.samsung.android.heartplugin");
        excludedPackages.add("com.samsung.android.waterplugin");
        excludedPackages.add("com.samsung.android.app.watchmanager");
        excludedPackages.add("com.google.android.gms");
        excludedPackages.add("com.google.android.gms.persistent");
        excludedPackages.add("com.google.android.wearable.app");
        excludedPackages.add("com.samsung.android.wcs.extension");
        excludedPackages.add("com.sec.android.app.launcher");
        this.refresher = new PresenterCallback(1, this);
        this.loaded = false;
    }
}
