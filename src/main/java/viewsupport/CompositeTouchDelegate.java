package viewsupport;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A touch delegate for a host view that routes a touch to the delegate view whose widened bounds
 * hold it.
 */
public final class CompositeTouchDelegate extends TouchDelegate {
    private final View host;
    private final ArrayList<TouchDelegate> delegates = new ArrayList<>();

    public CompositeTouchDelegate(final View host) {
        super(new Rect(), host);
        this.host = host;
    }

    /** Adds view, a descendant of the host, with its bounds widened by insets. */
    public void addDelegate(final View view, final EdgeInsets insets) {
        final Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        ((ViewGroup) this.host).offsetDescendantRectToMyCoords(view, bounds);
        bounds.set(bounds.left - insets.left, bounds.top - insets.top, bounds.right + insets.right, bounds.bottom + insets.bottom);
        this.delegates.add(new TouchDelegate(bounds, view));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        for (final TouchDelegate delegate : this.delegates) {
            if (delegate.onTouchEvent(event)) {
                return true;
            }
            // A delegate that declines may have moved the event to its view's coordinates.
            event.setLocation(x, y);
        }
        return false;
    }
}
