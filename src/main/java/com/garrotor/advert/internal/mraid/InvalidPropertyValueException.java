package com.garrotor.advert.internal.mraid;

import java.util.Arrays;

/**
 * A property has a value outside the allowed ones.
 */
public class InvalidPropertyValueException extends Exception {
    public InvalidPropertyValueException(String property, String value, String[] allowed) {
        // For example, value "c" of property p with allowed {"a","b"} gives "Invalid value 'c' of
        // p, allowed: [a, b]".
        super("Invalid value '" + value + "' of " + property + ", allowed: " + Arrays.toString(allowed));
    }
}
