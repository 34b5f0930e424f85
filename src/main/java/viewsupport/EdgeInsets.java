package viewsupport;

/**
 * How far a touch area is widened on each side, in pixels.
 */
public final class EdgeInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private EdgeInsets(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(final int left, final int top, final int right, final int bottom) {
        return new EdgeInsets(left, top, right, bottom);
    }
}
