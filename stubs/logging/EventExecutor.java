// Stand-in for the maker's analytics SDK: runs event tasks off the caller's thread.
package logging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
