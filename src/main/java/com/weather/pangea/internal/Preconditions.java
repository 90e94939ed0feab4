package com.weather.pangea.internal;

import android.support.annotation.RestrictTo;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Checks of arguments and state that throw when they fail.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preconditions {

    /**
     * This class only holds static checks and cannot be made.
     */
    private Preconditions() {
    }

    /**
     * @return the reference, if it is not null
     * @throws NullPointerException with the message if the reference is null
     */
    public static <T> T checkNotNull(@Nullable T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * @param message message, in which each %s is replaced by the next of the arguments
     * @throws IllegalArgumentException if the expression is false
     */
    public static void checkArgument(boolean expression, String message, Object... arguments) {
        if (!expression) {
            throw new IllegalArgumentException(
                    arguments.length == 0 ? message : String.format(Locale.US, message, arguments));
        }
    }

    /**
     * @throws IllegalStateException if the expression is false
     */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
