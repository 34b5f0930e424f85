package model;

/**
 * A piece of work: its id, its worker class and whether it has constraints.
 */
public final class WorkItem {
    public final String id;
    public final String workerClassName;
    private final boolean constrained;

    public WorkItem(final String id, final String workerClassName, final boolean constrained) {
        this.id = id;
        this.workerClassName = workerClassName;
        this.constrained = constrained;
    }

    public boolean hasConstraints() {
        return this.constrained;
    }
}
