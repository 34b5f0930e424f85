package app.work;

import model.WorkItem;

/**
 * Schedules a work item at once; DelayedWorkTracker's scheduler.
 */
public interface ImmediateScheduler {
    void schedule(WorkItem work);
}
