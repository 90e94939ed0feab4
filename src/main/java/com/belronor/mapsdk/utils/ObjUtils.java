package com.belronor.mapsdk.utils;

import android.content.SharedPreferences;

/**
 * Null-safe object helpers.
 */
public final class ObjUtils {

    private ObjUtils() {
    }

    public static boolean equals(Object first, Object second) {
        // Two nulls are equal; a null and a non-null are not.
        return first == null ? second == null : first.equals(second);
    }

    public static int hashCode(Object object) {
        // Null hashes to 0, consistent with equals treating nulls as equal.
        return object == null ? 0 : object.hashCode();
    }

    /**
     * The string stored under the key, or the default when none is stored.
     */
    public static String getPref(SharedPreferences prefs, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * The constant of that name in any case; null for null or an unknown name.
     */
    public static <E extends Enum<E>> E enumFromName(Class<E> enumType, String name) {
        for (E constant : enumType.getEnumConstants()) {
            // equalsIgnoreCase is false for null, so a null name matches nothing; "mph" matches
            // MPH.
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }
}
