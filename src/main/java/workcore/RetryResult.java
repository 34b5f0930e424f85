package workcore;

/**
 * The result asking for the work to be retried later.
 */
public final class RetryResult extends WorkResult {
}
