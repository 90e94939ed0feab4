package com.weather.pangea.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for collections.
 */
public final class CollectionUtils {

    /**
     * Private, so the class holds only static helpers.
     */
    private CollectionUtils() {
    }

    /**
     * @return a new list holding the function's result for each item, in the items' order
     */
    public static <T, R> List<R> mapList(Collection<T> items, Function<? super T, ? extends R> function) {
        // Presized to the input, so filling never regrows the list. An empty collection gives an
        // empty list.
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            // The function is called exactly once per item, in iteration order.
            result.add(function.apply(item));
        }
        return result;
    }
}
