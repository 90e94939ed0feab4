package com.weather.pangea.util;

/**
 * Turns a value into another.
 *
 * @param <T> type of the input
 * @param <R> type of the result
 */
public interface Function<T, R> {

    /**
     * Called once for each input; the result is stored as returned.
     */
    R apply(T input);
}
