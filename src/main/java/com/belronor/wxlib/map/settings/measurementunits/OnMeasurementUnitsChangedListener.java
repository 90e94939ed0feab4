package com.belronor.wxlib.map.settings.measurementunits;

/**
 * Told the current units when added, and each new unit when it is set.
 */
public interface OnMeasurementUnitsChangedListener {

    /**
     * Receives the new unit itself, not the previous one.
     */
    void onSpeedUnitChanged(SpeedUnit speedUnit);

    void onTemperatureUnitChanged(TemperatureUnit temperatureUnit);
}
