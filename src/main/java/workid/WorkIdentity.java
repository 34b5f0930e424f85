package workid;

import model.WorkItem;

/**
 * Identifies a piece of work by its id; equal for the same id.
 */
public final class WorkIdentity {
    private final String id;

    private WorkIdentity(final String id) {
        this.id = id;
    }

    public static WorkIdentity of(final WorkItem work) {
        return new WorkIdentity(work.id);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof WorkIdentity && ((WorkIdentity) other).id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
