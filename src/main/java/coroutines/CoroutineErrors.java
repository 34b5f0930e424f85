package coroutines;

import workcore.Logger;

/**
 * Reports an error a dispatched task threw.
 */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void handle(final Object context, final Throwable error) {
        Logger.get().error(Logger.tagWithPrefix("CoroutineErrors"), "Uncaught error in " + context, error);
    }
}
