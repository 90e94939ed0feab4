package com.belronor.wxlib.map.settings.features;

/**
 * A named feature flag.
 */
public interface Feature {

    /**
     * The name the feature is given in the settings XML.
     */
    String getFeatureName();

    boolean isEnabled();
}
