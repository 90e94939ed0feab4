package com.belronor.wxlib.utils;

/**
 * A URL kept as its string.
 */
public class StringURL {

    private final String mUrl;

    public StringURL(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        // The string as given, unchecked and possibly null.
        return mUrl;
    }
}
