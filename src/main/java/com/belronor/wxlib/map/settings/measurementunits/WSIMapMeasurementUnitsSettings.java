package com.belronor.wxlib.map.settings.measurementunits;

import com.belronor.wxlib.map.settings.WSIMapSettings;

/**
 * The current temperature and speed units, the sound settings, and the listeners told of unit
 * changes.
 */
public interface WSIMapMeasurementUnitsSettings extends WSIMapSettings {

    SpeedUnit getCurrentSpeedUnits();

    /**
     * Setting a unit tells the added listeners, as OnMeasurementUnitsChangedListener describes.
     */
    void setCurrentSpeedUnits(SpeedUnit speedUnit);

    TemperatureUnit getCurrentTemperatureUnits();

    void setCurrentTemperatureUnits(TemperatureUnit temperatureUnit);

    String getSound(String soundFilename);

    /**
     * Stores soundSettings under soundFilename for getSound to read back.
     */
    void setSound(String soundFilename, String soundSettings);

    void addOnMeasurementUnitsChangedListener(OnMeasurementUnitsChangedListener listener);

    void removeOnMeasurementUnitsChangedListener(OnMeasurementUnitsChangedListener listener);

    void clearOnMeasurementUnitsChangedListener();
}
