package viewsupport;

/**
 * Receives a filled touch delegate.
 */
public interface DelegateConsumer {
    void accept(CompositeTouchDelegate delegate);
}
