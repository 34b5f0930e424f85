package model;

/**
 * The id of one category; equal ids are the same category.
 */
public final class CategoryId {
    public final int id;

    public CategoryId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CategoryId && ((CategoryId) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
