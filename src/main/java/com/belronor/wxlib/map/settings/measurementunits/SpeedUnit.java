package com.belronor.wxlib.map.settings.measurementunits;

import com.belronor.mapsdk.utils.ObjUtils;

/**
 * Wind speed units: miles per hour, kilometres per hour and knots.
 */
public enum SpeedUnit {
    MPH,
    KPH,
    KNOTS;

    /**
     * The unit of that name in any case; null for null or an unknown name.
     */
    public static SpeedUnit fromName(String name) {
        // Case is ignored, so "kph" and "Kph" both give KPH.
        return ObjUtils.enumFromName(SpeedUnit.class, name);
    }
}
