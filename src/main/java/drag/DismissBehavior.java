package drag;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * A SwipeDismissBehavior whose drag helper is reachable (DispatchRunnable kind 6).
 */
public class DismissBehavior extends SwipeDismissBehavior<View> {
    public DragHelper dragHelper;
}
