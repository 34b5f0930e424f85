package workers;

import futures.SettableResult;

/**
 * What CallbackRunnable kind 3 reads of a constraint-tracking worker: its lock j, k (the
 * constraints are unmet) and its result l.
 */
public final class ConstraintTracking {
    public final Object j = new Object();
    public volatile boolean k;
    public final SettableResult l = new SettableResult();
}
