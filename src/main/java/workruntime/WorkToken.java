package workruntime;

/**
 * A token standing for one started run of a piece of work.
 */
public final class WorkToken {
}
