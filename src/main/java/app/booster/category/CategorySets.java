/*
 * Builds, once when the class loads, an ordered set of keys for six category ids and a separate
 * default key, both exposed as shared constants.
 */
package app.booster.category;

import registry.CategoryIds;

import model.CategoryId;
import model.Key;

import util.ListUtils;

import java.util.LinkedHashSet;

public abstract class CategorySets {

    public static final LinkedHashSet<Key> categoryKeys;

    public static final Key defaultKey;

    static {
        Iterable<CategoryId> ids = ListUtils.asList(new CategoryId[]{
            CategoryIds.FIRST,
            CategoryIds.SECOND,
            CategoryIds.THIRD,
            CategoryIds.FOURTH,
            CategoryIds.FIFTH,
            CategoryIds.SIXTH
        });

        // LinkedHashSet keeps the six keys in the order listed and stores equal keys only once.
        LinkedHashSet<Key> result = new LinkedHashSet<>();
        for (CategoryId id : ids) {
            result.add(Key.of(id));
        }
        categoryKeys = result;
        defaultKey = Key.of(CategoryIds.DEFAULT);
    }
}
