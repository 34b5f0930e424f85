// Stand-in for the maker's analytics SDK: sends one event without a value.
package logging;

public final class ShowEventTaskSimple implements Runnable {
    public final EventLogger logger;
    public final String screenId;
    public final String eventId;

    public ShowEventTaskSimple(EventLogger logger, String screenId, String eventId, int flags) {
        this.logger = logger;
        this.screenId = screenId;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        logger.logEvent(screenId, eventId, null);
    }
}
