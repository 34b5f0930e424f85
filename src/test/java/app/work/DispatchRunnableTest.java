/*
 * Runs DispatchRunnable kinds one at a time, along with SequentialExecutor and a few
 * CallbackRunnable kinds, recording what they call into seen. The item field is a constrained
 * WorkItem with id "w". The runner helper builds WorkerRunners whose finishWork records
 * "finished", so the order of starting and finishing shows up in seen.
 */
package app.work;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import dispatch.BoundedDispatcher;
import drag.DismissBehavior;
import executor.SequentialExecutor;
import fontload.FontLoadTask;
import foreground.ForegroundDispatcher;
import function.ValueConsumer;
import futures.SettableResult;
import menu.MenuModel;
import menuview.MenuPresenter;
import menuview.PopupHelper;
import model.WorkItem;
import workcore.WorkResult;
import workid.WorkIdentity;
import workruntime.WorkProcessor;
import workruntime.WorkerRunner;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final List<Object> seen = new ArrayList<>();
    private final WorkItem item = new WorkItem("w", "W", true);

    private WorkerRunner runner(WorkItem work, WorkerRunner.Worker worker) {
        return new WorkerRunner(work, worker) {
            @Override
            public void finishWork() {
                seen.add("finished");
            }
        };
    }

    @Test
    public void kind0SchedulesThroughTheTrackersScheduler() {
        // Kind 0 passes the item to the tracker's first constructor argument, which records it.
        new DispatchRunnable(new DelayedWorkTracker(seen::add, null, null), 0, item).run();
        assertEquals(asList(item), seen);
    }

    @Test
    public void kind2RunsSixteenTasksThenHandsTheRestBack() {
        List<Runnable> handedBack = new ArrayList<>();
        // The hand-back function takes a context and a block; the test only records the block.
        BoundedDispatcher queue = new BoundedDispatcher((context, block) -> handedBack.add(block));
        // Queues 19 tasks that record 1 to 19, behind the initial task, which records 0.
        for (int i = 1; i < 20; i++) {
            int task = i;
            queue.queue.add(() -> seen.add(task));
        }
        // The initial task throws after recording 0, yet run returns normally, so the loop carries
        // on after a failing task.
        DispatchRunnable loop = new DispatchRunnable(queue, 2, (Runnable) () -> {
            seen.add(0);
            throw new IllegalStateException();
        });
        loop.run();
        // The first run does 16 tasks, 0 to 15, then hands itself back once with 4 tasks still
        // queued.
        assertEquals(16, seen.size());
        assertEquals(asList(loop), handedBack);
        // The second run drains 16 to 19; the queue is then empty, so nothing more is handed back.
        loop.run();
        assertEquals(IntStream.range(0, 20).boxed().collect(toList()), seen);
        assertEquals(1, handedBack.size());
    }

    @Test
    public void sequentialExecutorGoesOnAfterATaskThrows() {
        Runnable failing = () -> {
            throw new IllegalStateException();
        };
        // Kind 3 runs the first runnable the executor queued on its delegate, and kind 5 wraps the
        // executor in a CallbackRunnable. In both, the failing task's exception escapes, yet the
        // last queued runnable still runs the second task.
        for (int kind : new int[] {3, 5}) {
            ArrayDeque<Runnable> delegate = new ArrayDeque<>();
            SequentialExecutor executor = new SequentialExecutor(delegate::add);
            executor.execute(failing);
            executor.execute(() -> seen.add(kind));
            Runnable first = kind == 3 ? delegate.poll() : new CallbackRunnable(executor, 5, failing);
            assertThrows(IllegalStateException.class, first::run);
            delegate.getLast().run();
        }
        assertEquals(asList(3, 5), seen);
    }

    @Test
    public void deliversTypefacesAndValues() {
        FontCallback callback = new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                seen.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        };
        // A FontLoadTask with a null callback delivers nothing and does not throw; only SERIF from
        // the first run reaches seen.
        new DispatchRunnable(Typeface.SERIF, 4, new FontLoadTask(callback)).run();
        new DispatchRunnable(Typeface.SERIF, 4, new FontLoadTask(null)).run();
        // CallbackRunnable kind 1 hands a typeface straight to a FontCallback, and
        // DispatchRunnable kind 5 hands any value to a ValueConsumer.
        new CallbackRunnable(callback, 1, Typeface.MONOSPACE).run();
        new DispatchRunnable("value", 5, (ValueConsumer) seen::add).run();
        assertEquals(asList(Typeface.SERIF, Typeface.MONOSPACE, "value"), seen);
    }

    @Test
    public void kind6RepostsWhileTheDragHelperSettles() {
        View target = new View(Robolectric.buildActivity(Activity.class).get()) {
            @Override
            public void postOnAnimation(Runnable action) {
                seen.add(action);
            }
        };
        // The countdown makes dragHelper answer true twice (2 and 1 are above 0) and then false,
        // so the three runs repost twice.
        int[] moves = {3};
        DismissBehavior behavior = new DismissBehavior();
        behavior.dragHelper = () -> --moves[0] > 0;
        DispatchRunnable settle = new DispatchRunnable(behavior, target, false);
        for (int i = 0; i < 3; i++) {
            settle.run();
        }
        // With no drag helper, the fourth run posts nothing.
        behavior.dragHelper = null;
        settle.run();
        assertEquals(asList(settle, settle), seen);
    }

    /**
     * The popup answers a fixed isShowing and records the arguments of each show call.
     */
    private PopupHelper popup(boolean showing, View anchor) {
        PopupHelper popup = new PopupHelper() {
            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void show(boolean useOffsets, boolean showTitle) {
                seen.add("shown " + useOffsets + showTitle);
            }
        };
        popup.anchorView = anchor;
        return popup;
    }

    @Test
    public void kind7OpensTheOverflowOnlyWhileTheMenuViewIsAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View attached = new View(activity);
        activity.setContentView(attached);
        MenuPresenter presenter = new MenuPresenter();
        presenter.menu = new MenuModel();
        presenter.menu.callback = seen::add;
        // At first the menu view is not attached to the window, unlike attached.
        presenter.menuView = new View(activity);
        presenter.pendingOpen = "open";
        PopupHelper hidden = popup(false, attached);
        new DispatchRunnable(presenter, 7, hidden).run();
        // The detached run still clears pendingOpen.
        assertNull(presenter.pendingOpen);
        presenter.menuView = attached;
        new DispatchRunnable(presenter, 7, hidden).run();
        assertSame(hidden, presenter.overflowPopup);
        PopupHelper showing = popup(true, attached);
        new DispatchRunnable(presenter, 7, showing).run();
        assertSame(showing, presenter.overflowPopup);
        MenuModel menu = presenter.menu;
        // Over the three runs, the menu callback is told three times and show(true, true) is
        // called once, on the hidden popup while the menu view is attached; the popup that is
        // already showing is not shown again.
        assertEquals(asList(menu, menu, "shown truetrue", menu), seen);
    }

    @Test
    public void kind1TracksRunningWorkWithConstraints() {
        WorkProcessor processor = new WorkProcessor();
        // Only the WorkManager over processor matters here; the other parts are null.
        ForegroundDispatcher dispatcher = new ForegroundDispatcher(new ForegroundDispatcher.WorkManager(processor), null,
                new ForegroundDispatcher.TaskExecutor(null));
        // "w" has constraints and "u" has none; "absent" is in no runner.
        processor.runners.put("w", runner(item, null));
        processor.runners.put("u", runner(new WorkItem("u", "U", false), null));
        for (String id : new String[] {"w", "u", "absent"}) {
            new DispatchRunnable(dispatcher, 1, id).run();
        }
        WorkIdentity tracked = WorkIdentity.of(item);
        // Only the running work with constraints is tracked, keyed by WorkIdentity; the
        // unconstrained and absent ids add nothing.
        assertEquals(Collections.singletonMap(tracked, item), dispatcher.trackedWork);
        assertEquals(Collections.singleton(tracked), dispatcher.trackedJobs.keySet());
    }

    @Test
    public void kinds9AndDefaultStartTheWorkerUnlessCancelledAndAlwaysFinish() {
        // ready is done with null, failed holds an IOException, and started is the done future the
        // worker returns, holding result.
        SettableResult ready = new SettableResult();
        ready.set(null);
        SettableResult failed = new SettableResult();
        failed.setException(new IOException());
        WorkResult result = new WorkResult();
        SettableResult started = new SettableResult();
        started.set(result);
        WorkerRunner.Worker worker = () -> {
            seen.add("started");
            return started;
        };
        WorkerRunner[] runners = {runner(item, worker), runner(item, worker), runner(item, worker), runner(item, worker)};
        // The third runner is cancelled before kind 9 runs.
        runners[2].resultFuture.cancel(true);
        // Kind 9 starts the worker only for the ready, uncancelled input, so "started" is recorded
        // once; the failed input still leaves a value in resultFuture.
        new DispatchRunnable(runners[0], 9, ready).run();
        new DispatchRunnable(runners[1], 9, failed).run();
        new DispatchRunnable(runners[2], 9, ready).run();
        assertSame(result, runners[0].resultFuture.value);
        assertNotNull(runners[1].resultFuture.value);
        // The fourth runner never ran kind 9; its future is done with null.
        runners[3].resultFuture.set(null);
        for (WorkerRunner runner : runners) {
            // Kind 10 goes to the default case, which calls finishWork for all four runners;
            // runner 0's result is taken from its future, and runner 3's stays null.
            new DispatchRunnable(runner, 10, "work").run();
        }
        assertSame(result, runners[0].result);
        assertNull(runners[3].result);
        assertEquals(asList("started", "finished", "finished", "finished", "finished"), seen);
    }
}
