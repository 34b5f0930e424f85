package pending;

import java.util.concurrent.ExecutionException;

/**
 * A result that may not be there yet.
 */
public interface PendingResult {
    /** Waits for the result; throws CancellationException when it was cancelled. */
    Object get() throws InterruptedException, ExecutionException;

    /** Runs listener once the result is there, at once if it already is. */
    void addListener(Runnable listener);
}
