package coroutines;

/**
 * The job that tracks one piece of work's constraints.
 */
public final class TrackingJob {
}
