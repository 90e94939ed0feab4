package com.belronor.wxlib.map.settings.features;

/**
 * Whether a feature is on.
 */
public enum FeatureStatus {
    /**
     * Chosen by FeaturesFactory from the boolean body of a Feature element.
     */
    ENABLED,
    DISABLED
}
