package com.weather.pangea.util;

import javax.annotation.Nullable;

/**
 * Helpers for objects.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * @return whether both are null or the first equals the second
     */
    public static boolean equalsWithNull(@Nullable Object first, @Nullable Object second) {
        // Null first matches only null second. Otherwise the first's equals decides, so argument
        // order matters.
        return first == null ? second == null : first.equals(second);
    }
}
