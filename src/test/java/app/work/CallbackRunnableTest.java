/*
 * Runs CallbackRunnable one kind at a time. Each case passes a target, a kind number and an
 * argument, then checks what the callbacks added to seen or what the targets hold afterwards. The
 * kinds covered stop work, tell listeners, follow futures for constraint tracking, fill touch
 * delegates for queued views and toolbars, and pass on a runner's cancellation.
 */
package app.work;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.appbooster.R;

import futures.Cancellation;
import futures.SettableResult;
import listeners.StateListener;
import model.ViewCallbackQueue;
import model.WorkId;
import tracking.StateTracker;
import viewsupport.DelegateConsumer;
import viewsupport.EdgeInsets;
import workcore.RetryResult;
import workcore.WorkResult;
import workers.ConstraintTracking;
import workruntime.ExecutionListener;
import workruntime.WorkProcessor;
import workruntime.WorkToken;
import workruntime.WorkerRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallbackRunnableTest {
    /**
     * Wraps the app theme around the application so views built here, the Toolbar above all, can
     * resolve their theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppBooster);
    private final List<Object> seen = new ArrayList<>();

    /**
     * Reads the private delegates list of a CompositeTouchDelegate and each part's mBounds, giving
     * the widened rectangles in the order they were added.
     */
    private static List<Rect> bounds(TouchDelegate delegate) {
        List<Rect> out = new ArrayList<>();
        for (TouchDelegate part : ReflectionHelpers.<List<TouchDelegate>>getField(delegate, "delegates")) {
            out.add(ReflectionHelpers.getField(part, "mBounds"));
        }
        return out;
    }

    @Test
    public void kind0StopsTheWorkForReasonThree() {
        WorkToken token = new WorkToken();
        // Kind 0 hands the token to the stopper's launcher with reason 3.
        new CallbackRunnable(new WorkStopper((stopped, reason) -> seen.add(asList(stopped, reason))), 0, token).run();
        assertEquals(asList(asList(token, 3)), seen);
    }

    @Test
    public void kinds2And8TellEachListener() {
        StateTracker tracker = new StateTracker();
        tracker.currentState = "idle";
        StateListener listener = seen::add;
        // The same listener is given twice and is told twice, so no duplicates are dropped; kind 8
        // then tells each ExecutionListener, with needsReschedule false.
        new CallbackRunnable(asList(listener, listener), 2, tracker).run();
        WorkProcessor processor = new WorkProcessor();
        ExecutionListener told = (id, reschedule) -> seen.add(asList(id, reschedule));
        processor.listeners.addAll(asList(told, told));
        WorkId id = new WorkId();
        new CallbackRunnable(processor, 8, id).run();
        assertEquals(asList("idle", "idle", asList(id, false), asList(id, false)), seen);
    }

    @Test
    public void kind3RetriesOnUnmetConstraintsElseFollowsTheInnerFuture() {
        SettableResult inner = new SettableResult();
        ConstraintTracking unmet = new ConstraintTracking();
        unmet.constraintsUnmet = true;
        // With constraints unmet, the future gets a RetryResult at once; with them met, it stays
        // empty until inner is set.
        new CallbackRunnable(unmet, 3, inner).run();
        ConstraintTracking met = new ConstraintTracking();
        new CallbackRunnable(met, 3, inner).run();
        assertNull(met.future.value);
        WorkResult result = new WorkResult();
        // Setting inner only after the run shows that met.future follows inner through a listener
        // rather than a one-time read.
        inner.set(result);
        assertEquals(result, met.future.value);
        assertTrue(unmet.future.value instanceof RetryResult);
    }

    @Test
    public void kind4LetsTheQueuedListenersFillTheDelegateBeforeHandingItOn() {
        FrameLayout host = new FrameLayout(context);
        View child = new View(context);
        host.addView(child);
        // The host is not laid out, so the child's bounds in host coordinates are the same 10 to
        // 20 on each axis.
        child.layout(10, 10, 20, 20);
        ViewCallbackQueue queue = new ViewCallbackQueue(host);
        queue.listeners.add(delegate -> delegate.addDelegate(child, EdgeInsets.of(1, 2, 3, 4)));
        new CallbackRunnable(queue, 4, (DelegateConsumer) delegate -> seen.addAll(bounds(delegate))).run();
        // Worked example: left 10−1=9, top 10−2=8, right 20+3=23, bottom 20+4=24.
        assertEquals(asList(new Rect(9, 8, 23, 24)), seen);
    }

    @Test
    public void kind6WidensTheNavigationButtonAndTheVisibleMenuItemsOnly() {
        Toolbar toolbar = new Toolbar(context);
        toolbar.setPadding(0, 10, 0, 0);
        toolbar.setNavigationIcon(R.drawable.ic_tip);
        for (int i = 0; i < 2; i++) {
            toolbar.getMenu().add("item").setIcon(R.drawable.ic_tip).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        toolbar.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 600, 200);
        // The toolbar is both the target and the argument.
        new CallbackRunnable(toolbar, 6, toolbar).run();
        // The button spans 10 to 66; the 48 px wide items are at 504 and 552, from 13 to 62.
        assertEquals(asList(new Rect(0, 0, 56, 200), new Rect(480, -11, 552, 86), new Rect(552, -11, 600, 86)),
                bounds(toolbar.getTouchDelegate()));
        // Clearing the delegate means the next run's result is checked on its own.
        toolbar.setTouchDelegate(null);
        // With the first two children set to GONE and INVISIBLE, no delegate is set at all, so
        // both states count as not visible.
        toolbar.getChildAt(0).setVisibility(View.GONE);
        toolbar.getChildAt(1).setVisibility(View.INVISIBLE);
        new CallbackRunnable(toolbar, 6, toolbar).run();
        assertNull(toolbar.getTouchDelegate());
    }

    @Test
    public void defaultCasePassesTheRunnersCancellationOn() {
        // A runner with no work item or worker; kind 9 reads only its resultFuture.
        WorkerRunner runner = new WorkerRunner(null, null) {
            @Override
            public void finishWork() {
            }
        };
        SettableResult future = new SettableResult();
        // While resultFuture is not cancelled, the future stays empty; once it is cancelled, a
        // second run passes a Cancellation on.
        new CallbackRunnable(runner, 9, future).run();
        assertNull(future.value);
        runner.resultFuture.cancel(true);
        new CallbackRunnable(runner, 9, future).run();
        assertTrue(future.value instanceof Cancellation);
    }
}
