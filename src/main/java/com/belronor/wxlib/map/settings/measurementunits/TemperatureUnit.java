package com.belronor.wxlib.map.settings.measurementunits;

import com.belronor.mapsdk.utils.ObjUtils;

/**
 * Temperature units: Fahrenheit and Celsius.
 */
public enum TemperatureUnit {
    F,
    C;

    /**
     * The unit of that name in any case; null for null or an unknown name.
     */
    public static TemperatureUnit fromName(String name) {
        // Case is ignored, so "c" gives C; "Celsius" gives null.
        return ObjUtils.enumFromName(TemperatureUnit.class, name);
    }
}
