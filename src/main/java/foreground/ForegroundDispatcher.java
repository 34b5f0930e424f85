/*
 * Holds the state a foreground dispatch needs: the work manager's processor, a constraints
 * tracker, and the dispatcher work runs on. Two maps keyed by WorkIdentity hold each tracked work
 * item and its TrackingJob, with a lock object beside them. The nested types only wrap the
 * processor and the dispatcher.
 */
package foreground;

import coroutines.Dispatcher;
import coroutines.TrackingJob;

import java.util.HashMap;

import model.WorkItem;

import workid.WorkIdentity;

import workruntime.WorkProcessor;

/**
 * Tracks the constraints of work running in the foreground (DispatchRunnable kind 1).
 */
public final class ForegroundDispatcher {
    public final WorkManager workManager;
    public final Object lock = new Object();
    /**
     * A work identity's item here and its job in trackedJobs share the same key.
     */
    public final HashMap<WorkIdentity, WorkItem> trackedWork = new HashMap<>();
    public final HashMap<WorkIdentity, TrackingJob> trackedJobs = new HashMap<>();
    /**
     * Typed as Object and only stored.
     */
    public final Object constraintsTracker;
    public final TaskExecutor taskExecutor;

    public ForegroundDispatcher(final WorkManager workManager, final Object constraintsTracker, final TaskExecutor taskExecutor) {
        this.workManager = workManager;
        this.constraintsTracker = constraintsTracker;
        this.taskExecutor = taskExecutor;
    }

    /** The work manager's processor. */
    public static final class WorkManager {
        public final WorkProcessor processor;

        public WorkManager(final WorkProcessor processor) {
            this.processor = processor;
        }
    }

    /** The dispatcher work tasks run on. */
    public static final class TaskExecutor {
        public final Dispatcher dispatcher;

        public TaskExecutor(final Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
