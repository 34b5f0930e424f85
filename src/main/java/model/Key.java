package model;

/**
 * The key of a category; keys of equal ids are equal.
 */
public final class Key {
    public final CategoryId categoryId;

    private Key(CategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public static Key of(CategoryId categoryId) {
        return new Key(categoryId);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && ((Key) other).categoryId.equals(this.categoryId);
    }

    @Override
    public int hashCode() {
        return this.categoryId.hashCode();
    }
}
