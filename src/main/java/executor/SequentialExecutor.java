package executor;

import app.work.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs queued commands one at a time, in order, through a delegate executor.
 */
public final class SequentialExecutor implements Executor {
    public final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor delegate;
    private Runnable active;

    public SequentialExecutor(final Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(final Runnable command) {
        synchronized (this.lock) {
            // DispatchRunnable kind 3 runs the command, then schedules the next one.
            this.tasks.add(new DispatchRunnable(command, 3, this));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    /** Takes the next queued command, if any, and runs it through the delegate. */
    public void scheduleNext() {
        synchronized (this.lock) {
            this.active = this.tasks.poll();
            if (this.active != null) {
                this.delegate.execute(this.active);
            }
        }
    }
}
