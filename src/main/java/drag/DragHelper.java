package drag;

/**
 * Settles a dragged view; continueSettling is true while it still moves.
 */
public interface DragHelper {
    boolean continueSettling();
}
