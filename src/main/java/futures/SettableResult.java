/*
 * A future completed from outside in one of four ways. The outcome lives in value, while done is a
 * separate flag, so a set with null still completes the result. Completion happens under the
 * monitor and wakes threads blocked in get. Listeners then run outside the monitor, and one added
 * after completion runs at once on the adding thread.
 */
package futures;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import pending.PendingResult;

/**
 * A future completed from outside: set, setException, setFuture (follow another result) or cancel.
 * Only the first completion counts.
 */
public final class SettableResult extends BaseFuture implements PendingResult {
    /** The outcome once done: the value set, a Failure, or a Cancellation. */
    public volatile Object value;
    /**
     * Separate from value because set(null) is a valid completion.
     */
    private boolean done;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean set(final Object result) {
        return complete(result);
    }

    public boolean setException(final Throwable cause) {
        return complete(new Failure(cause));
    }

    /** Completes with whatever future completes with, once it does. */
    public void setFuture(final PendingResult future) {
        // The listener runs on whichever thread completes the source future, or right away if it
        // is already done.
        future.addListener(() -> {
            try {
                set(future.get());
            }
            catch (final CancellationException cancelled) {
                // A cancelled source cancels this result too.
                cancel(false);
            }
            catch (final ExecutionException failure) {
                // Unwraps the cause, so get here throws an ExecutionException around the original
                // error, not around another ExecutionException.
                setException(failure.getCause());
            }
            catch (final InterruptedException interrupted) {
                setException(interrupted);
            }
        });
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning has no effect. Returns false when some other completion came
        // first.
        return complete(new Cancellation());
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop guards against spurious wakeups and waits until done is true.
        while (!this.done) {
            wait();
        }
        // A Cancellation is checked first, then a Failure; any other outcome, including null, is
        // returned as the value.
        if (this.value instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        }
        if (this.value instanceof Failure) {
            throw new ExecutionException(((Failure) this.value).cause);
        }
        return this.value;
    }

    @Override
    public void addListener(final Runnable listener) {
        // Checking done and adding happen under one lock, so a listener is either queued before
        // completion or run here, and never lost.
        synchronized (this) {
            if (!this.done) {
                this.listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    private boolean complete(final Object outcome) {
        synchronized (this) {
            if (this.done) {
                // A later set, setException or cancel returns false and leaves the first outcome.
                return false;
            }
            this.value = outcome;
            this.done = true;
            notifyAll();
        }
        // Safe to read outside the lock: done is already true, so addListener no longer appends to
        // this list.
        for (final Runnable listener : this.listeners) {
            listener.run();
        }
        return true;
    }

    /** The value of a future completed by setException. */
    private static final class Failure {
        final Throwable cause;

        Failure(final Throwable cause) {
            this.cause = cause;
        }
    }
}
