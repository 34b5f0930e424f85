/*
 * Reacts to binding OptimizeService from the home screen. On connect it marks the presenter loaded
 * and takes the service out of the binder. A run in state 2 or 3 is copied into the presenter and
 * activity. Otherwise an idle presenter (state 0) starts an OptimizableCountTask, and a presenter
 * past state 3 redraws its result. Disconnection only clears loaded and keeps the rest of the
 * presenter's state.
 */
package callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.booster.service.ServiceBinder;
import app.home.OptimizableCountTask;
import app.home.OptimizablePresenter;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.provider.OptimizeService;

import logging.AppBoosterLog;

/**
 * The home screen's connection to OptimizeService (kind 1). A running or paused run is taken into
 * the screen; with none, the screen counts the apps it can optimize.
 */
public final class PresenterCallback implements ServiceConnection {
    public final int kind;
    public final OptimizablePresenter presenter;

    public PresenterCallback(int kind, OptimizablePresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        OptimizablePresenter presenter = this.presenter;
        presenter.loaded = true;
        // A binder of any other type leaves service null, so the choice below falls to the
        // presenter's own state.
        OptimizeService service = binder instanceof ServiceBinder
                ? (OptimizeService) ((ServiceBinder) binder).serviceReference.get() : null;
        HomeActivity activity = presenter.activity;
        // -1 in the log means no service could be read from the binder.
        AppBoosterLog.debug("AppBoosterHomePresenter", "onServiceConnected with state " + (service == null ? -1 : service.currentState));
        if (service != null && (service.currentState == 2 || service.currentState == 3)) {
            presenter.optimizeState = service.currentState;
            // stage takes the total package count of the running run.
            presenter.stage = service.totalPackage;
            // With no activity attached, only the presenter's fields are updated; the screen picks
            // them up later.
            if (activity != null) {
                activity.updateOptimizeState(service.remainPackages, service.totalPackage, service.packageList,
                        service.currentState, service.progress);
                activity.initChecking();
            }
        } else if (presenter.optimizeState == 0) {
            // Each connection made while the presenter is in state 0 creates and runs a new count
            // task.
            presenter.countTask = new OptimizableCountTask(presenter);
            presenter.countTask.execute(new Void[0]);
        } else if (presenter.optimizeState > 3 && activity != null) {
            // A stopped or finished run is drawn again.
            activity.initChecking();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the loaded flag changes; optimizeState and stage keep their values for the next
        // connection.
        this.presenter.loaded = false;
    }
}
