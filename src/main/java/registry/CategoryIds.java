/*
 * Fixed CategoryId constants with ids 0 to 6; since CategoryId equality goes by id, a new
 * CategoryId(3) equals THIRD.
 */
package registry;

import model.CategoryId;

/**
 * The known categories: six listed ones and the default.
 */
public final class CategoryIds {
    /**
     * Id 0, kept apart from the six listed categories.
     */
    public static final CategoryId DEFAULT = new CategoryId(0);
    public static final CategoryId FIRST = new CategoryId(1);
    public static final CategoryId SECOND = new CategoryId(2);
    public static final CategoryId THIRD = new CategoryId(3);
    public static final CategoryId FOURTH = new CategoryId(4);
    public static final CategoryId FIFTH = new CategoryId(5);
    public static final CategoryId SIXTH = new CategoryId(6);

    private CategoryIds() {
    }
}
