package util;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * A fixed-size list view of the array, in its order.
     */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
