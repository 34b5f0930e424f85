// Stand-in for the maker's analytics SDK: events go to the log instead of a server.
package analytics;

import logging.EventLogger;

public final class Analytics {
    public static final EventLogger logger = new EventLogger();

    private Analytics() {
    }
}
