/*
 * Maps configuration strings to overlay data provider constants by matching each against a
 * case-insensitive pattern, returning UNKNOWN for anything unmatched, empty or null.
 */
package com.belronor.wxlib.map.overlay.dataprovider;

import android.text.TextUtils;

/**
 * Enumeration of all available overlay data providers.
 */
public enum OverlayDataProvider {

    TESERRA_3_0("(?i)(teserra30)") {

    },

    INRIX("(?i)(inrix)") {

    },

    SUN_FEATURE("(?i)(sun-feature)") {

    },

    SUN_RASTER("(?i)(sun-raster)") {

    },

    SUN_TILE("(?i)(sun-tile)") {

    },

    UNKNOWN(null) {

    };

    private final String mMatchPatternString;

    OverlayDataProvider(final String matchPatternString) {
        mMatchPatternString = matchPatternString;
    }

    /**
     * Gets data provider by string key
     *
     * @param key string key
     * @return Overlay data provider
     */
    public static OverlayDataProvider getOverlayDataProviderFromString(final String key) {
        if (!TextUtils.isEmpty(key)) {
            OverlayDataProvider[] overlayDataProviders = values();
            for (OverlayDataProvider odp : overlayDataProviders) {
                // String.matches needs the whole key to match, so "INRIX" yields INRIX but
                // "inrix2" yields UNKNOWN. Constants are tried in declaration order, and UNKNOWN,
                // having no pattern, is skipped.
                if (!TextUtils.isEmpty(odp.mMatchPatternString) && key.matches(odp.mMatchPatternString)) {
                    return odp;
                }
            }
        }
        return UNKNOWN;
    }
}
