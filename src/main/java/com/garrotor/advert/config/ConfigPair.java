package com.garrotor.advert.config;

/**
 * A simple Key/Value pair.
 * <p/>
 * {@hide}
 */
public class ConfigPair {
    /**
     * Identifies the key of the key/value pair
     */
    public String key;

    /**
     * The value of the Key/Value pair
     */
    public String value;
}
