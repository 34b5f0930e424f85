package dispatch;

import coroutines.Dispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues tasks and runs them in turns through a delegate dispatcher (DispatchRunnable kind 2).
 */
public final class BoundedDispatcher {
    public final Dispatcher delegate;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public BoundedDispatcher(final Dispatcher delegate) {
        this.delegate = delegate;
    }

    /** The next queued task, or null. */
    public Runnable nextTask() {
        return this.queue.poll();
    }
}
