package com.garrotor.advert.internal;

/**
 * A property that an ad must give is missing.
 */
public class PropertyParseException extends Exception {
    /**
     * Being checked, this forces each caller to handle or declare a missing property.
     */
    public PropertyParseException(String message) {
        super(message);
    }
}
