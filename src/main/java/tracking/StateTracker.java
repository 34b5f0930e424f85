package tracking;

/**
 * Tracks a state; currentState is the latest one.
 */
public final class StateTracker {
    public Object currentState;
}
