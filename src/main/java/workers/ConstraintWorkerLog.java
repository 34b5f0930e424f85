package workers;

import workcore.Logger;

/**
 * The log tag of the constraint-tracking worker.
 */
public final class ConstraintWorkerLog {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");

    private ConstraintWorkerLog() {
    }
}
