/*
 * Counts the packages the home screen can optimize and passes the result to the presenter and
 * activity. onPreExecute on the UI thread empties the presenter's optimizable and recent sets and
 * shows the checking screen. doInBackground on a worker thread refills them from installed
 * packages and usage stats. Unless the task was cancelled, onPostExecute, back on the UI thread,
 * moves the presenter to stage 1 and publishes the counts. All data lives in the presenter, so two
 * running instances would fill the same unsynchronized sets.
 */
package app.home;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import logging.AppBoosterLog;

public final class OptimizableCountTask extends AsyncTask {

    public final OptimizablePresenter presenter;

    public OptimizableCountTask(OptimizablePresenter presenterArg) {
        super();
        this.presenter = presenterArg;
    }

    @Override
    public final Object doInBackground(Object[] anyArray) {
        OptimizablePresenter presenter = this.presenter;
        boolean excluded;
        for (PackageInfo packageInfo2 :
                presenter.appContext.getPackageManager().getInstalledPackages(0)) {
            String packageName = packageInfo2.packageName;
            // Packages in the caller's excludeList are skipped here; the fixed excludedPackages
            // are removed in one step afterwards.
            excluded = presenter.excludeList.contains(packageName);
            if (!excluded) {
                presenter.optimizable.add(packageInfo2.packageName);
            }
        }
        // removeAll returns true only when at least one package was removed, and that boolean is
        // what gets logged.
        boolean removeAll =
                presenter.optimizable.removeAll(presenter.excludedPackages);
        AppBoosterLog.debug("AppBoosterHomePresenter",
                "getOptimizableList removed excluded: ".concat(String.valueOf(removeAll)));
        presenter.loadRecentPackages();
        try {
            // The pause delays onPostExecute by 2000 ms after the scan so the checking screen
            // stays up; an interrupt only cuts it short.
            Thread.sleep(2000L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object anyObject) {
        super.onPostExecute((Void) anyObject);
        if (!this.isCancelled()) {
            OptimizablePresenter presenter = this.presenter;
            presenter.stage = 1;
            if (presenter.activity != null) {
                int total = presenter.optimizable.size();
                int recentCount = presenter.recent.size();
                AppBoosterLog.debug("AppBoosterHomeActivity", "showResultChecking total: " +
                        total + " recent: " + recentCount);
                presenter.activity.countApps = total;
                presenter.activity.recentApps = recentCount;
                // When showingRecent is true, showResultList rebuilds the recent set again, this
                // time on the UI thread.
                presenter.showResultList(presenter.showingRecent);
            }
        } else {
            AppBoosterLog.debug("AppBoosterHomePresenter", "CountPackageOptimizableAsyncTask cancelled");
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        AppBoosterLog.debug("AppBoosterHomePresenter", "onPreExecute CountPackageOptimizableAsyncTask");
        OptimizablePresenter presenter = this.presenter;
        presenter.optimizable.clear();
        presenter.recent.clear();
        if (presenter.activity != null) {
            presenter.activity.initChecking();
        }
    }
}
