package workruntime;

import futures.SettableResult;

import model.WorkItem;

import pending.PendingResult;

import workcore.Logger;
import workcore.WorkResult;

/**
 * Runs one worker for a work item: resultFuture follows the worker's result, finishWork ends the run.
 */
public abstract class WorkerRunner {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");

    public final SettableResult resultFuture = new SettableResult();
    public final WorkItem workItem;
    public final Worker worker;
    public WorkResult result;

    protected WorkerRunner(final WorkItem workItem, final Worker worker) {
        this.workItem = workItem;
        this.worker = worker;
    }

    public abstract void finishWork();

    /** The worker a runner starts. */
    public interface Worker {
        PendingResult startWork();
    }
}
