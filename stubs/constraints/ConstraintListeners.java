// Stand-in for WorkManager's coroutine constraint tracker, absent from this work-runtime: tracks nothing.
package constraints;

import coroutines.Dispatcher;
import coroutines.TrackingJob;

import model.WorkItem;

/**
 * Starts listening to a work item's constraints.
 */
public final class ConstraintListeners {
    private ConstraintListeners() {
    }

    /** The job that tells listener about work's constraints from tracker, on dispatcher. */
    public static TrackingJob listen(final Object tracker, final WorkItem work, final Dispatcher dispatcher, final Object listener) {
        return new TrackingJob();
    }
}
