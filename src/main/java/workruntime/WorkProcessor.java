package workruntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the running workers by work id, and the listeners told when work finishes.
 */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
    public final HashMap<String, WorkerRunner> runners = new HashMap<>();

    /** The runner of the work with this id, or null; call while holding lock. */
    public WorkerRunner findWorker(final String workSpecId) {
        return this.runners.get(workSpecId);
    }
}
