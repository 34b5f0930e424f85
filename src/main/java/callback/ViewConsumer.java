package callback;

import viewsupport.CompositeTouchDelegate;

/**
 * A queued listener that adds to a touch delegate.
 */
public interface ViewConsumer {
    void accept(CompositeTouchDelegate delegate);
}
