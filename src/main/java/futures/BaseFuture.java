package futures;

/**
 * The base of the futures here: something that can be cancelled.
 */
public abstract class BaseFuture {
    /** Cancels this future; false when it was already done. */
    public abstract boolean cancel(boolean mayInterruptIfRunning);
}
