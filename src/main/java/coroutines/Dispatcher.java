package coroutines;

/**
 * Runs a block for a context, on whatever thread it chooses.
 */
public interface Dispatcher {
    void dispatch(Object context, Runnable block);
}
