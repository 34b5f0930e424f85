package workcore;

/**
 * The callbacks DelayedWorkTracker is given.
 */
public interface WorkCallbacks {
}
