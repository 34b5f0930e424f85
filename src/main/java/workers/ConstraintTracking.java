package workers;

import futures.SettableResult;

/**
 * What CallbackRunnable kind 3 reads of a constraint-tracking worker: its lock, whether its
 * constraints are unmet, and its result future.
 */
public final class ConstraintTracking {
    public final Object lock = new Object();
    public volatile boolean constraintsUnmet;
    public final SettableResult future = new SettableResult();
}
