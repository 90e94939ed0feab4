package com.belronor.wxlib.map.settings.rasterlayer;

/**
 * Which time of a layer's data is shown: the past or the forecast.
 */
public enum LayerTimeDisplayMode {
    /**
     * Data up to now; FUTURE selects forecast data.
     */
    PAST,
    FUTURE
}
