// Stand-in for the maker's analytics SDK: events go to the log instead of a server.
package logging;

import android.text.TextUtils;
import android.util.Log;

public final class EventLogger {
    public static final String TAG = "AnalyticsStub";

    /**
     * An event needs both a screen id and an event id.
     */
    public static boolean isLoggable(String screenId, String eventId) {
        return !TextUtils.isEmpty(screenId) && !TextUtils.isEmpty(eventId);
    }

    public void logStatus(String statusId, String value) {
        Log.i(TAG, "status " + statusId + "=" + value);
    }

    public void logEvent(String screenId, String eventId, String value) {
        Log.i(TAG, "event " + screenId + "/" + eventId + (value == null ? "" : "=" + value));
    }
}
