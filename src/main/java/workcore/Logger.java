/*
 * One shared logger for the work runtime, fixed at Log.INFO, so debug messages are dropped while
 * warnings and errors are written.
 */
package workcore;

import android.util.Log;

/**
 * The work runtime's logger: logs through android.util.Log at level and above.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger(Log.INFO);

    public final int level;

    private Logger(final int level) {
        this.level = level;
    }

    public static Logger get() {
        return INSTANCE;
    }

    /** Prefixes tag with "WM-", cut to Log's 23 characters. */
    public static String tagWithPrefix(final String tag) {
        // For example, "WorkerWrapper" gives "WM-WorkerWrapper", 16 characters, kept whole; a
        // 25-character result would lose its last 2 characters.
        final String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public void debug(final String tag, final String message) {
        // At INFO (4), DEBUG (3) fails this test, so debug calls never print.
        if (this.level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void warn(final String tag, final String message) {
        if (this.level <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public void error(final String tag, final String message, final Throwable error) {
        if (this.level <= Log.ERROR) {
            Log.e(tag, message, error);
        }
    }
}
