package model;

import workruntime.WorkToken;

/**
 * Starts and stops work; stopWork stops the work a token stands for, for the given reason.
 */
public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
