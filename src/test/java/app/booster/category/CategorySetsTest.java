/*
 * Checks that CategorySets holds the keys of the six listed CategoryIds, first to sixth, and keeps
 * the default key out of that set.
 */
package app.booster.category;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.CategoryId;
import model.Key;
import org.junit.Test;
import registry.CategoryIds;

public class CategorySetsTest {
    @Test
    public void holdsTheSixKeysInListedOrderWithTheDefaultApart() {
        List<Key> expected = new ArrayList<>();
        for (CategoryId id : Arrays.asList(CategoryIds.FIRST, CategoryIds.SECOND, CategoryIds.THIRD,
                CategoryIds.FOURTH, CategoryIds.FIFTH, CategoryIds.SIXTH)) {
            expected.add(Key.of(id));
        }
        // Copying into an ArrayList compares order and contents, whatever collection type
        // categoryKeys is.
        assertEquals(expected, new ArrayList<>(CategorySets.categoryKeys));
        assertEquals(Key.of(CategoryIds.DEFAULT), CategorySets.defaultKey);
        assertFalse(CategorySets.categoryKeys.contains(CategorySets.defaultKey));
    }
}
