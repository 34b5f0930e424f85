package menuview;

import android.view.View;

/**
 * Shows a menu popup next to anchorView.
 */
public abstract class PopupHelper {
    public View anchorView;

    public abstract boolean isShowing();

    public abstract void show(boolean useOffsets, boolean showTitle);
}
