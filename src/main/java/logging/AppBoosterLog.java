package logging;

import android.util.Log;

/**
 * The app's log: each level writes to android.util.Log under the caller's tag.
 */
public final class AppBoosterLog {
    private AppBoosterLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
