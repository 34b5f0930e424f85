package fontload;

import androidx.core.content.res.ResourcesCompat.FontCallback;

/**
 * A font load; callback receives the loaded typeface (DispatchRunnable kind 4).
 */
public final class FontLoadTask {
    public final FontCallback callback;

    public FontLoadTask(final FontCallback callback) {
        this.callback = callback;
    }
}
