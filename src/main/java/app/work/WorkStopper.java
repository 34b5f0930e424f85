package app.work;

import model.WorkLauncher;

/**
 * Stops a piece of work through its launcher (CallbackRunnable kind 0).
 */
public final class WorkStopper {
    public final WorkLauncher launcher;

    public WorkStopper(final WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
