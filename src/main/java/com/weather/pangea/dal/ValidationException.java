package com.weather.pangea.dal;

/**
 * Thrown when data from a server is not in the expected form.
 */
public class ValidationException extends Exception {

    /**
     * This is a checked exception, so callers of the parsers must handle malformed data.
     */
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
