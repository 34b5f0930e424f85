// Stand-in for the job of WorkManager's coroutine constraint tracker, absent from this work-runtime.
package coroutines;

/**
 * The job that tracks one piece of work's constraints.
 */
public final class TrackingJob {
}
