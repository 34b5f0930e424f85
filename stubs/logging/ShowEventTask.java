// Stand-in for the maker's analytics SDK: sends one event with a value.
package logging;

public final class ShowEventTask implements Runnable {
    public final EventLogger logger;
    public final String screenId;
    public final String eventId;
    public final String value;

    public ShowEventTask(EventLogger logger, String screenId, String eventId, String value, int flags) {
        this.logger = logger;
        this.screenId = screenId;
        this.eventId = eventId;
        this.value = value;
    }

    @Override
    public void run() {
        logger.logEvent(screenId, eventId, value);
    }
}
