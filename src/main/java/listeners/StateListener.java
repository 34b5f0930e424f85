package listeners;

/**
 * Told the new state of a StateTracker.
 */
public interface StateListener {
    void onStateChanged(Object state);
}
