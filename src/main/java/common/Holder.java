package common;

/**
 * A holder object; DelayedWorkTracker keeps one as its clock.
 */
public final class Holder {
}
