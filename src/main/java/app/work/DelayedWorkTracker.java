/*
 * Holds what delayed-work scheduling needs: the scheduler that receives work, a clock holder,
 * callbacks and an initially empty map of pending work. The logging tag is built once for the
 * class.
 */
package app.work;

import common.Holder;

import java.util.HashMap;

import workcore.Logger;
import workcore.WorkCallbacks;

public final class DelayedWorkTracker {
    public static final String tag;
    public final Holder clock;
    public final ImmediateScheduler scheduler;
    public final HashMap pendingWork;
    public final WorkCallbacks callbacks;

    static {
        tag = Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(final ImmediateScheduler scheduler, final Holder clock, final WorkCallbacks callbacks) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.callbacks = callbacks;
        this.pendingWork = new HashMap();
    }
}
