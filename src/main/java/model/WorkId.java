package model;

/**
 * The id of a piece of work, as handed to an ExecutionListener.
 */
public final class WorkId {
}
