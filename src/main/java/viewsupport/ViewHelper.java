package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * View helpers; viewMap keeps per-view values without holding the views.
 */
public final class ViewHelper {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewHelper() {
    }
}
