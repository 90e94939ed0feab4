package com.belronor.wxlib.utils;

import android.util.Pair;

/**
 * Simple holder for name/value pairs.
 * 
 */
public class NameValuePair extends Pair<String, String> {
    /**
     * Stores the specified name and value.
     * 
     * @param name
     *            the name
     * @param value
     *            the associated value
     */
    public NameValuePair( String name, String value ) {
        super( name, value );
    }

    /**
     * Returns the name of this object.
     * 
     * @return name
     */
    public String getName() {
        // Same as first from Pair. Equality and hashing come from Pair and compare both the name
        // and the value.
        return super.first;
    }

    /**
     * Returns the value of this object.
     * 
     * @return value
     */
    public String getValue() {
        return super.second;
    }

}
