package workruntime;

import model.WorkId;

/**
 * Told when a piece of work has finished executing, and whether it needs rescheduling.
 */
public interface ExecutionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
