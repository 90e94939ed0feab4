package com.belronor.wxlib.settings;

import com.belronor.mapsdk.utils.ObjUtils;

/**
 * Systems of measurement units: English (F, MPH) and metric (C, KPH).
 */
public enum MeasurementUnitsSystem {
    ENGLISH,
    METRIC;

    /**
     * The system of that name in any case; null for null or an unknown name.
     */
    public static MeasurementUnitsSystem getMeasurementUnitsFromString(String name) {
        // Case is ignored, so "metric" gives METRIC; "imperial" gives null.
        return ObjUtils.enumFromName(MeasurementUnitsSystem.class, name);
    }
}
