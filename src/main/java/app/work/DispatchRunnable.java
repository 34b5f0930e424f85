/*
 * Runs one of several deferred tasks, picked by its kind code, and reads owner and argument as the
 * types that case expects. The cases hand delayed work to a scheduler, start constraint tracking
 * for running work, drain a bounded dispatcher's queue in batches, and run a command before
 * advancing a sequential executor. Others deliver fonts and values, keep a swipe-dismiss drag
 * settling, open a pending overflow popup, compile a package and report progress, or start and
 * finish a worker. Unlike the other runnable, owner and argument can change. The queue-draining
 * case replaces argument with each next task, and the compile case clears owner when it finishes.
 */
package app.work;

import coroutines.CoroutineErrors;
import coroutines.Dispatcher;
import coroutines.TrackingJob;

import constraints.ConstraintListeners;

import dispatch.BoundedDispatcher;

import model.WorkItem;

import executor.SequentialExecutor;

import futures.Cancellation;
import futures.SettableResult;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.samsung.android.appbooster.provider.OptimizeService;
import com.samsung.android.ibs.IntelligentBatterySaver;

import coroutinecontext.EmptyContext;

import ibs.IbsHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import menu.MenuCallback;
import menu.MenuModel;

import menuview.MenuPresenter;
import menuview.PopupHelper;

import constants.AppConstants;

import flags.FeatureFlags;

import logging.AppBoosterLog;

import app.booster.service.ProgressUpdateTask;

import workruntime.WorkProcessor;
import workruntime.WorkerRunner;

import workcore.Logger;
import workcore.WorkResult;

import foreground.ForegroundDispatcher;

import workid.WorkIdentity;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import fontload.FontLoadTask;

import function.ValueConsumer;

import drag.DismissBehavior;
import drag.DragHelper;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * owner and argument are not final because cases 2 and 8 overwrite them while running.
     */
    public Object owner;
    public Object argument;

    public DispatchRunnable(final Object owner, final int kind, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Sets the same fields as the first constructor but takes argument first; the boolean is
     * ignored.
     */
    public DispatchRunnable(final Object argument, final Object owner, final int kind, final boolean unused) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * Always builds kind 6. immediate is not stored, so it has no effect on run.
     */
    public DispatchRunnable(final DismissBehavior dismissBehavior, final View target, final boolean immediate) {
        this.kind = 6;
        this.owner = dismissBehavior;
        this.argument = target;
    }

    @Override
    public final void run() {
        // Kind 9 breaks out and does nothing when its runner is already cancelled. Kinds above 9
        // go to default.
        switch (this.kind) {
            case 0:
                final WorkItem work = (WorkItem) this.argument;
                Logger.get().debug(DelayedWorkTracker.tag, "Scheduling work " + work.id);
                ((DelayedWorkTracker) this.owner).scheduler.schedule(work);
                return;
            case 1:
                final WorkProcessor processor = ((ForegroundDispatcher) this.owner).workManager.processor;
                final String workSpecId = (String) this.argument;
                WorkItem runningWork = null;
                // The worker is looked up under processor.lock. Tracking starts only after that
                // lock is released, under the dispatcher's own lock, so the two locks are never
                // held at the same time here.
                synchronized (processor.lock) {
                    final WorkerRunner runner = processor.findWorker(workSpecId);
                    if (runner != null) {
                        runningWork = runner.workItem;
                    }
                }
                // Work with no running worker for this id, or with no constraints, is not tracked.
                if (runningWork != null && runningWork.hasConstraints()) {
                    synchronized (((ForegroundDispatcher) this.owner).lock) {
                        ((ForegroundDispatcher) this.owner).trackedWork.put(WorkIdentity.of(runningWork), runningWork);
                        final ForegroundDispatcher foregroundDispatcher = (ForegroundDispatcher) this.owner;
                        // The dispatcher itself is passed as the listener for constraint changes.
                        // The returned job is stored under the same identity key as the work item.
                        final TrackingJob job = ConstraintListeners.listen(foregroundDispatcher.constraintsTracker, runningWork, (Dispatcher) foregroundDispatcher.taskExecutor.dispatcher, foregroundDispatcher);
                        ((ForegroundDispatcher) this.owner).trackedJobs.put(WorkIdentity.of(runningWork), job);
                    }
                    return;
                }
                return;
            case 2:
                int rounds = 0;
                final BoundedDispatcher queue = (BoundedDispatcher) this.owner;
                // Runs the current task, then takes the next one from the queue. An error is
                // reported to the coroutine error handler instead of ending the loop.
                do {
                    try {
                        ((Runnable) this.argument).run();
                    }
                    catch (Throwable error) {
                        CoroutineErrors.handle(EmptyContext.INSTANCE, error);
                    }
                    final Runnable next = queue.nextTask();
                    if (next == null) {
                        // An empty queue ends the loop without dispatching this runnable again.
                        return;
                    }
                    ++rounds;
                    // With 20 tasks queued behind the first, 16 tasks run here. The 17th is left
                    // in argument, and this runnable is dispatched again so that task runs first
                    // on the next turn.
                    this.argument = next;
                } while (rounds < 16);
                // Hand the remaining tasks back after 16 runs so other work gets a turn
                queue.delegate.dispatch(queue, this);
                return;
            case 3:
                // Here owner is the command and argument is the executor, the reverse of the other
                // runnable's case 5. scheduleNext runs under the executor's lock in finally, even
                // if the command throws.
                try {
                    ((Runnable) this.owner).run();
                    return;
                }
                finally {
                    synchronized (((SequentialExecutor) this.argument).lock) {
                        ((SequentialExecutor) this.argument).scheduleNext();
                    }
                }
            case 4:
                final FontCallback callback = (FontCallback) ((FontLoadTask) this.argument).callback;
                // If the load task has no callback, the typeface is dropped without notice.
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.owner);
                    return;
                }
                return;
            case 5:
                ((ValueConsumer) this.argument).accept(this.owner);
                return;
            case 6:
                final DismissBehavior swipeDismissBehavior = (DismissBehavior) this.owner;
                final DragHelper dragHelper = swipeDismissBehavior.dragHelper;
                // The runnable posts itself again on the next animation frame while the drag
                // helper reports it is still settling. It stops when settling ends or when there
                // is no helper.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ((View) this.argument).postOnAnimation((Runnable)this);
                    return;
                }
                return;
            case 7:
                final MenuPresenter presenter = (MenuPresenter) this.owner;
                final MenuModel menuModel = presenter.menu;
                // The menu's callback is told of a mode change before any popup is handled.
                if (menuModel != null) {
                    final MenuCallback menuCallback = menuModel.callback;
                    if (menuCallback != null) {
                        menuCallback.onModeChange(menuModel);
                    }
                }
                final View view = (View) presenter.menuView;
                // The popup is used only when the menu view is attached to a window. A popup that
                // is already showing is just recorded; one that is not showing is shown and
                // recorded only if it has an anchor view.
                if (view != null && view.getWindowToken() != null) {
                    final PopupHelper popup = (PopupHelper) this.argument;
                    if (popup.isShowing()) {
                        presenter.overflowPopup = popup;
                    }
                    else if (popup.anchorView != null) {
                        popup.show(true, true);
                        presenter.overflowPopup = popup;
                    }
                }
                // pendingOpen is cleared on every path, including when the view is detached and
                // nothing was shown.
                presenter.pendingOpen = null;
                return;
            case 9: {
                // Work does not start if the runner's result future already holds a Cancellation.
                if (!(((WorkerRunner) this.owner).resultFuture.value instanceof Cancellation)) {
                    try {
                        ((SettableResult) this.argument).get();
                        final String workTag = WorkerRunner.TAG;
                        Logger.get().debug(workTag, "Starting work for " + ((WorkerRunner) this.owner).workItem.workerClassName);
                        final WorkerRunner workerRunner = (WorkerRunner) this.owner;
                        workerRunner.resultFuture.setFuture(workerRunner.worker.startWork());
                    }
                    catch (Throwable t) {
                        ((WorkerRunner) this.owner).resultFuture.setException(t);
                    }
                    return;
                }
                break;
            }
            case 8:
                final boolean ibsEnabled = FeatureFlags.ibsEnabled;
                final String pkg = (String)this.argument;
                boolean compiled = false;
                // Compile the package through the shell command, or through the IBS SDK when enabled
                if (!ibsEnabled) {
                    Process exec = null;
                    try {
                        // Each output line other than Success is logged as a failure, and reading
                        // goes on. Reading stops at Success or at the end of the output.
                        final String[] command = {"cmd", "package", "compile", "-m", "speed-profile", pkg};
                        final long currentTimeMillis = System.currentTimeMillis();
                        exec = Runtime.getRuntime().exec(command);
                        boolean succeeded = false;
                        try (final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream(), StandardCharsets.UTF_8))) {
                            while (true) {
                                final String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                if (line.equals("Success")) {
                                    exec.destroy();
                                    succeeded = true;
                                    break;
                                }
                                final StringBuilder failureText = new StringBuilder();
                                failureText.append("Commend Compile package failed: ");
                                failureText.append(pkg);
                                AppBoosterLog.info("AppBoosterRunnableTask", failureText.toString());
                            }
                        }
                        if (succeeded) {
                            compiled = true;
                        }
                        else {
                            // A run with no Success line that took over 5000 ms is logged as long;
                            // for example, 6200 ms gives "long pkg in 6200 ms". A successful run
                            // is not timed.
                            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 5000L) {
                                final StringBuilder durationText = new StringBuilder();
                                durationText.append("long ");
                                durationText.append(pkg);
                                durationText.append(" in ");
                                durationText.append(elapsed);
                                durationText.append(" ms");
                                AppBoosterLog.warn("AppBoosterRunnableTask", durationText.toString());
                            }
                        }
                    }
                    catch (final Exception ex) {
                        final StringBuilder errorText = new StringBuilder();
                        errorText.append("Exception Commend compile package : ");
                        errorText.append(pkg);
                        errorText.append("  -- Cause : ");
                        errorText.append(ex.toString());
                        AppBoosterLog.warn("AppBoosterRunnableTask", errorText.toString());
                    }
                    finally {
                        if (exec != null) {
                            exec.destroy();
                        }
                    }
                }
                else {
                    try {
                        final IbsHolder ibsHelper = AppConstants.ibsHolder;
                        final IntelligentBatterySaver batterySaver = (IntelligentBatterySaver) ibsHelper.ibs;
                        int result;
                        // A missing SDK object, or one whose version code is below 109, gives
                        // result 0. Only a result of exactly 1 counts as compiled.
                        if (batterySaver == null || batterySaver.getVersionCode() < 109) {
                            AppBoosterLog.info("IBSHelper", "dexoptPackages ibsSDK is null or not support");
                            result = 0;
                        }
                        else {
                            result = ((IntelligentBatterySaver) ibsHelper.ibs).dexoptPackage(pkg);
                        }
                        final StringBuilder resultText = new StringBuilder();
                        resultText.append("runArtCompile : ");
                        resultText.append(result);
                        AppBoosterLog.info("AppBoosterRunnableTask", resultText.toString());
                        if (result == 1) {
                            compiled = true;
                        }
                    }
                    catch (final Exception artError) {
                        final StringBuilder artErrorText = new StringBuilder();
                        artErrorText.append("Exception Art compile package : ");
                        artErrorText.append(pkg);
                        artErrorText.append("  -- Cause : ");
                        artErrorText.append(artError.toString());
                        AppBoosterLog.warn("AppBoosterRunnableTask", artErrorText.toString());
                    }
                }
                // Progress is posted to the service's main handler only when owner is set and the
                // thread was not interrupted. Thread.interrupted() also clears the interrupt flag.
                if (this.owner != null && !Thread.interrupted()) {
                    final StringBuilder doneText = new StringBuilder();
                    doneText.append("RunnableTask compile done : ");
                    doneText.append(pkg);
                    AppBoosterLog.info("AppBoosterRunnableTask", doneText.toString());
                    final OptimizeService optimizeService = (OptimizeService)this.owner;
                    optimizeService.mainHandler.post((Runnable)new ProgressUpdateTask(optimizeService, pkg, compiled));
                }
                // With owner cleared, running this same instance again posts no progress.
                this.owner = null;
                return;
            default: {
                final String workName = (String)this.argument;
                final WorkerRunner runnerInstance = (WorkerRunner) this.owner;
                try {
                    // A null result is only logged, and runnerInstance.result keeps whatever value
                    // it already had.
                    final WorkResult workResult = (WorkResult) runnerInstance.resultFuture.get();
                    if (workResult == null) {
                        Logger.get().warn(WorkerRunner.TAG, runnerInstance.workItem.workerClassName + " returned a null result. Treating it as a failure.");
                    }
                    else {
                        Logger.get().debug(WorkerRunner.TAG, runnerInstance.workItem.workerClassName + " returned a " + workResult + ".");
                        runnerInstance.result = workResult;
                    }
                }
                catch (final CancellationException cause) {
                    final Logger logger = Logger.get();
                    final String cancelTag = WorkerRunner.TAG;
                    final StringBuilder cancelText = new StringBuilder();
                    cancelText.append(workName);
                    cancelText.append(" was cancelled");
                    final String message = cancelText.toString();
                    // The cancel message is written only when the logger's level is 4 or lower; 4
                    // is android.util.Log.INFO.
                    if (logger.level <= 4) {
                        Log.i(cancelTag, message, (Throwable)cause);
                    }
                }
                catch (final InterruptedException | ExecutionException failure) {
                    Logger.get().error(WorkerRunner.TAG, workName + " failed because it threw an exception/error", (Throwable)failure);
                }
                finally {
                    // finishWork sits in finally, so the runner finishes after success, a null
                    // result, cancellation or failure alike.
                    runnerInstance.finishWork();
                }
                return;
            }
        }
    }
}
