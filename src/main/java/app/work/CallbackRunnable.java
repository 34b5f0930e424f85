/*
 * Runs one of several small callbacks, picked by the kind code given at construction, and casts
 * target and payload to the types that case expects. The cases stop a work token, deliver a font,
 * pass a tracker's state to listeners, and settle a constraint-tracking future. Others build touch
 * delegates for a view or a toolbar, run a command and then advance a sequential executor, look up
 * a device identifier for an about screen, notify execution listeners, or pass cancellation on to
 * a future. Each case stands alone and shares no state with the others. If kind does not match the
 * object types given, run fails with a ClassCastException.
 */
package app.work;

import deviceid.DeviceIdConnection;
import deviceid.DeviceIdHelper;

import model.ViewCallbackQueue;
import model.WorkId;
import model.WorkLauncher;

import executor.SequentialExecutor;

import viewsupport.CompositeTouchDelegate;
import viewsupport.DelegateConsumer;
import viewsupport.EdgeInsets;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import logging.AppBoosterLog;

import workruntime.ExecutionListener;
import workruntime.WorkProcessor;
import workruntime.WorkToken;
import workruntime.WorkerRunner;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import futures.BaseFuture;
import futures.Cancellation;
import futures.SettableResult;

import workcore.RetryResult;

import pending.PendingResult;

import workers.ConstraintTracking;

import tracking.StateTracker;

import listeners.StateListener;

import callback.ViewConsumer;

import about.IdResultCallback;

/**
 * Holds the receiver (target), the argument (payload) and the case selector (kind). All three are
 * final, so an instance runs the same case with the same objects every time it is run.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * The argument order is target, kind, payload. Nothing is checked here, so wrong types show up
     * only when run is called.
     */
    public CallbackRunnable(final Object target, final int kind, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 through 8 each have their own case. Any other value goes to default, which
        // treats target as a WorkerRunner.
        switch (this.kind) {
            case 0: {
                final WorkStopper stopper = (WorkStopper)this.target;
                final WorkToken token = (WorkToken)this.payload;
                ((WorkLauncher)stopper.launcher).stopWork(token, 3);
                return;
            }
            case 1: {
                ((FontCallback)this.target).onFontRetrieved((Typeface)this.payload);
                return;
            }
            case 2: {
                final Iterable listeners = (List)this.target;
                final StateTracker tracker = (StateTracker)this.payload;
                final Iterator iterator = listeners.iterator();
                // Listeners are notified in list order. An exception from one listener ends the
                // loop, and the listeners after it are not called.
                while (iterator.hasNext()) {
                    ((StateListener)iterator.next()).onStateChanged(tracker.currentState);
                }
                return;
            }
            case 3: {
                final ConstraintTracking constraintTrackingWorker = (ConstraintTracking)this.target;
                final PendingResult innerFuture = (PendingResult)this.payload;
                // If the constraints are unmet while holding the lock, the future completes with a
                // RetryResult and innerFuture is ignored. Otherwise the future follows innerFuture.
                synchronized (constraintTrackingWorker.lock) {
                    if (constraintTrackingWorker.constraintsUnmet) {
                        final SettableResult future = constraintTrackingWorker.future;
                        future.set(new RetryResult());
                    }
                    else {
                        constraintTrackingWorker.future.setFuture(innerFuture);
                    }
                }
                return;
            }
            case 4: {
                final ViewCallbackQueue callbackQueue = (ViewCallbackQueue)this.target;
                // Each run builds a new delegate rooted at the queue's view.
                final CompositeTouchDelegate touchDelegate = new CompositeTouchDelegate((View)callbackQueue.view);
                final Iterator iterator2 = ((LinkedList)callbackQueue.listeners).iterator();
                while (iterator2.hasNext()) {
                    ((ViewConsumer)iterator2.next()).accept(touchDelegate);
                }
                ((DelegateConsumer)this.payload).accept(touchDelegate);
                return;
            }
            case 5: {
                final Runnable command = (Runnable)this.payload;
                final SequentialExecutor executor = (SequentialExecutor)this.target;
                try {
                    // scheduleNext sits in finally, so the executor moves on to its next command
                    // even when this one throws. The exception still propagates afterwards.
                    command.run();
                    return;
                }
                finally {
                    executor.scheduleNext();
                }
            }
            case 6: {
                // Widen the touch areas of the navigation button and the visible menu items
                final Toolbar toolbar = (Toolbar)this.target;
                final ViewGroup view = (ViewGroup)this.payload;
                final CompositeTouchDelegate touchDelegate = new CompositeTouchDelegate(view);
                boolean delegated = false;
                // The navigation button's touch area is stretched vertically to the top and bottom
                // of the view.
                // The navigation button is the child ImageButton that shows the navigation icon.
                View navButton = null;
                final Drawable navIcon = toolbar.getNavigationIcon();
                for (int c = 0; c < toolbar.getChildCount(); ++c) {
                    final View child = toolbar.getChildAt(c);
                    // The button is matched by drawable identity with the toolbar's navigation
                    // icon. A null icon matches nothing, and if several children match, the last
                    // one wins.
                    if (navIcon != null && child instanceof ImageButton && ((ImageButton) child).getDrawable() == navIcon) {
                        navButton = child;
                    }
                }
                if (navButton != null && navButton.getVisibility() != View.GONE) {
                    delegated = true;
                    final int top = navButton.getTop();
                    // For example, a button whose top is 8, inside a view 56 high where the
                    // button's bottom is 48, gets insets 0, 8, 0, 8.
                    touchDelegate.addDelegate((View)navButton, EdgeInsets.of(0, top, 0, view.getHeight() - navButton.getBottom()));
                }
                View menuView = null;
                int index = 0;
                // Only the first ActionMenuView among the view's direct children is used, and the
                // search stops there.
                while (true) {
                    final int childCount = view.getChildCount();
                    if (index >= childCount) {
                        break;
                    }
                    final View candidate = view.getChildAt(index);
                    if (candidate instanceof ActionMenuView) {
                        menuView = candidate;
                        break;
                    }
                    ++index;
                }
                // 0 is View.VISIBLE. Unlike the navigation button, which is skipped only when
                // GONE, the menu is also skipped when it is INVISIBLE.
                if (menuView != null && menuView.getVisibility() == 0) {
                    final ViewGroup menuGroup = (ViewGroup)menuView;
                    for (int i = 0; i < menuGroup.getChildCount(); ++i) {
                        final View item = menuGroup.getChildAt(i);
                        if (item.getVisibility() == 0) {
                            // For an item measured 48 wide, halfWidth is 24. If it is the first
                            // item and shows no text, it gets insets 24, 24, 0, 24; any other item
                            // gets 0, 24, 0, 24. Integer division rounds down, so a width of 45
                            // gives 22.
                            final int halfWidth = item.getMeasuredWidth() / 2;
                            int textual;
                            if (item instanceof ActionMenuItemView && ((ActionMenuItemView)item).hasText()) {
                                textual = 1;
                            }
                            else {
                                textual = 0;
                            }
                            int leftInset;
                            if (i == 0 && textual == 0) {
                                leftInset = halfWidth;
                            }
                            else {
                                leftInset = 0;
                            }
                            touchDelegate.addDelegate(item, EdgeInsets.of(leftInset, halfWidth, 0, halfWidth));
                            delegated = true;
                        }
                    }
                }
                // The delegate is installed only if at least one view was added to it. With no
                // usable button or items, the view keeps its existing touch delegate.
                if (delegated) {
                    view.setTouchDelegate(touchDelegate);
                }
                return;
            }
            case 7: {
                final AboutActivity aboutActivity = (AboutActivity)this.target;
                AppBoosterLog.debug("GG.AboutActivity", "ExecutorService run");
                // When bindService succeeds, the method returns without calling complete(). The
                // callback was handed to the service connection, which is left to finish it.
                final IdResultCallback resultCallback = new IdResultCallback(aboutActivity, (String)this.payload);
                final StringBuilder sb = new StringBuilder();
                sb.append("checkExtraUniqueKey");
                AppBoosterLog.info("GalaxyLabs", sb.toString());
                final String uniqueKey = DeviceIdHelper.readUniqueKey(aboutActivity);
                // The lookup runs only if a non-empty key was read, the key is in the helper's
                // allowed set, and no identifier is cached yet. Otherwise complete() runs at once.
                if (!TextUtils.isEmpty((CharSequence)uniqueKey) && DeviceIdHelper.allowedKeys.contains((Object)uniqueKey) && DeviceIdHelper.cachedId == null) {
                    final DeviceIdConnection serviceConnection = new DeviceIdConnection(aboutActivity, resultCallback);
                    boolean installed;
                    try {
                        // 128 is PackageManager.GET_META_DATA. A missing package throws
                        // NameNotFoundException, which is treated as not installed.
                        installed = aboutActivity.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 128) != null;
                    }
                    catch (final PackageManager.NameNotFoundException ex) {
                        installed = false;
                    }
                    if (installed) {
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        if (aboutActivity.bindService(new Intent().setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"), serviceConnection, 1)) {
                            return;
                        }
                        final StringBuilder bindFailedText = new StringBuilder();
                        bindFailedText.append("getOAID bindService failed");
                        AppBoosterLog.info("GalaxyLabs", bindFailedText.toString());
                        resultCallback.complete();
                        return;
                    }
                    final StringBuilder missingText = new StringBuilder();
                    missingText.append("getOAID package not exist");
                    AppBoosterLog.info("GalaxyLabs", missingText.toString());
                    resultCallback.complete();
                    return;
                }
                resultCallback.complete();
                return;
            }
            case 8: {
                final WorkProcessor processor = (WorkProcessor)this.target;
                final WorkId workId = (WorkId)this.payload;
                // Listeners are called while processor.lock is held, so a listener that blocks
                // also blocks other code waiting on that lock. Each listener gets the work id and
                // false.
                synchronized (processor.lock) {
                    final Iterator listenerIterator = ((ArrayList)processor.listeners).iterator();
                    while (listenerIterator.hasNext()) {
                        ((ExecutionListener)listenerIterator.next()).onExecuted(workId, false);
                    }
                }
                return;
            }
            default: {
                final WorkerRunner runner = (WorkerRunner)this.target;
                final BaseFuture future = (SettableResult)this.payload;
                // The payload future is cancelled, with interruption allowed, only when the
                // runner's result future holds a Cancellation value. Otherwise nothing happens.
                if (runner.resultFuture.value instanceof Cancellation) {
                    future.cancel(true);
                }
            }
        }
    }
}
