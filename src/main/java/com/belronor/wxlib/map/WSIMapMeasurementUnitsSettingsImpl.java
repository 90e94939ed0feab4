/*
 * Stores the user's temperature and wind speed units and per-sound settings in SharedPreferences,
 * falling back to defaults taken from the Units element of settings XML. The parser from
 * createParser sets those defaults from a TemperatureUnit, WindUnit or MeasurementUnits value. The
 * getters read the stored name with the default's name as fallback and convert it with fromName.
 * The setters write the new value, then notify every registered listener with the value read back,
 * and a newly added listener is told both current units at once.
 */
package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.TextElementListener;

import com.belronor.mapsdk.utils.ObjUtils;
import com.belronor.wxlib.map.settings.WSIMapSettingsHolder;
import com.belronor.wxlib.map.settings.measurementunits.OnMeasurementUnitsChangedListener;
import com.belronor.wxlib.map.settings.measurementunits.SpeedUnit;
import com.belronor.wxlib.map.settings.measurementunits.TemperatureUnit;
import com.belronor.wxlib.map.settings.measurementunits.WSIMapMeasurementUnitsSettings;
import com.belronor.wxlib.settings.MeasurementUnitsSystem;

import java.util.LinkedHashSet;
import java.util.Set;

import org.xml.sax.Attributes;

class WSIMapMeasurementUnitsSettingsImpl extends AbstractWSIMapSettingsImpl implements WSIMapMeasurementUnitsSettings {

    private static final String SOUND_KEY = "Sound";

    /**
     * Preference keys for the chosen units, fixed in the constructor.
     */
    private final String mTemperatureUnitKey;

    private final String mSpeedUnitKey;

    /**
     * Defaults set by the parser; they stay null until a parse sets them, and the getters then
     * pass null as the fallback name.
     */
    private SpeedUnit mDefaultSpeedUnit;

    private TemperatureUnit mDefaultTemperatureUnit;

    /**
     * LinkedHashSet notifies in registration order and holds each listener once; all access locks
     * on the set.
     */
    private final Set<OnMeasurementUnitsChangedListener> mOnMeasurementUnitsChangedListeners = new LinkedHashSet<OnMeasurementUnitsChangedListener>();

    WSIMapMeasurementUnitsSettingsImpl(Context context, WSIMapSettingsHolder settingsHolder, SharedPreferences prefs) {
        super(context, settingsHolder, prefs);

        mTemperatureUnitKey = "temperature_units";
        mSpeedUnitKey = "wind_speed_units";
    }

    @Override
    public SpeedUnit getCurrentSpeedUnits() {
        // The default's enum name is the fallback, for example "MPH" for SpeedUnit.MPH, and the
        // resulting name goes back through SpeedUnit.fromName.
        final String defaultUnitName = mDefaultSpeedUnit != null ? mDefaultSpeedUnit.name() : null;
        return SpeedUnit.fromName(ObjUtils.getPref(mPrefs, mSpeedUnitKey, defaultUnitName));
    }

    @Override
    public void setCurrentSpeedUnits(SpeedUnit speedUnit) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // read-back below already sees the new value.
        mPrefs.edit().putString(mSpeedUnitKey, speedUnit.name()).apply();

        synchronized (mOnMeasurementUnitsChangedListeners) {
            for (OnMeasurementUnitsChangedListener listener : mOnMeasurementUnitsChangedListeners) {
                // Each listener gets the value read back from preferences, not the argument
                // itself.
                listener.onSpeedUnitChanged(getCurrentSpeedUnits());
            }
        }
    }

    @Override
    public TemperatureUnit getCurrentTemperatureUnits() {
        final String defaultUnitName = mDefaultTemperatureUnit != null ? mDefaultTemperatureUnit.name() : null;
        // Same fallback scheme as the speed getter, using the temperature default.
        return TemperatureUnit.fromName(ObjUtils.getPref(mPrefs, mTemperatureUnitKey, defaultUnitName));
    }

    @Override
    public void setCurrentTemperatureUnits(TemperatureUnit temperatureUnit) {
        mPrefs.edit().putString(mTemperatureUnitKey, temperatureUnit.name()).apply();

        synchronized (mOnMeasurementUnitsChangedListeners) {
            for (OnMeasurementUnitsChangedListener listener : mOnMeasurementUnitsChangedListeners) {
                listener.onTemperatureUnitChanged(getCurrentTemperatureUnits());
            }
        }
    }

    @Override
    public String getSound(String soundFilename) {
        // The key is "Sound" followed by the filename, for example "Soundalert" for alert, with
        // ".announce" passed as the fallback.
        return ObjUtils.getPref(mPrefs, SOUND_KEY + soundFilename, ".announce");
    }

    @Override
    public void setSound(String soundFilename, String soundSettings) {
        // Writes under the same composed key that getSound reads.
        mPrefs.edit().putString(SOUND_KEY + soundFilename, soundSettings).apply();
    }

    @Override
    public void addOnMeasurementUnitsChangedListener(OnMeasurementUnitsChangedListener listener) {
        synchronized (mOnMeasurementUnitsChangedListeners) {
            // add returns false for a listener already present, so only a newly added listener
            // gets the immediate callbacks with both current units.
            if (mOnMeasurementUnitsChangedListeners.add(listener)) {
                listener.onSpeedUnitChanged(getCurrentSpeedUnits());
                listener.onTemperatureUnitChanged(getCurrentTemperatureUnits());
            }
        }
    }

    @Override
    public void removeOnMeasurementUnitsChangedListener(OnMeasurementUnitsChangedListener listener) {
        synchronized (mOnMeasurementUnitsChangedListeners) {
            mOnMeasurementUnitsChangedListeners.remove(listener);
        }
    }

    @Override
    public void clearOnMeasurementUnitsChangedListener() {
        synchronized (mOnMeasurementUnitsChangedListeners) {
            mOnMeasurementUnitsChangedListeners.clear();
        }
    }

    @Override
    public WSISettingsParser createParser() {
        return new WSIMapMeasurementUnitsSettingsParserImpl();
    }

    /**
     * Inner parser whose listeners write the outer object's default unit fields directly.
     */
    private class WSIMapMeasurementUnitsSettingsParserImpl extends AbstractWSISettingsParser<String> {

        private static final String E_MEASUREMENT_UNITS = "MeasurementUnits";
        private static final String E_UNITS = "Units";
        private static final String E_TEMPERATURE_UNIT = "TemperatureUnit";
        private static final String E_WIND_UNIT = "WindUnit";

        @Override
        protected void initSettingsElement(Element root) {
            initUnits(root);
        }

        private void initUnits(Element root) {
            root.getChild(E_TEMPERATURE_UNIT).setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {

                }

                @Override
                public void end(String body) {
                    // The element text becomes the temperature default; whichever unit element
                    // comes later in the document overwrites an earlier one.
                    mDefaultTemperatureUnit = TemperatureUnit.fromName(body);
                }
            });

            root.getChild(E_WIND_UNIT).setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {

                }

                @Override
                public void end(String body) {
                    // Sets only the speed default, by converting the text with SpeedUnit.fromName.
                    mDefaultSpeedUnit = SpeedUnit.fromName(body);
                }
            });

            // A MeasurementUnits value sets both defaults together, overriding any TemperatureUnit
            // or WindUnit read before it.
            root.getChild(E_MEASUREMENT_UNITS).setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {

                }

                @Override
                public void end(String body) {
                    MeasurementUnitsSystem measurementUnit = MeasurementUnitsSystem.getMeasurementUnitsFromString(body);
                    // Only ENGLISH yields F and MPH; any other value returned by the lookup yields
                    // C and KPH.
                    if (MeasurementUnitsSystem.ENGLISH == measurementUnit) {
                        mDefaultTemperatureUnit = TemperatureUnit.F;
                        mDefaultSpeedUnit = SpeedUnit.MPH;
                    } else {
                        mDefaultTemperatureUnit = TemperatureUnit.C;
                        mDefaultSpeedUnit = SpeedUnit.KPH;
                    }
                }
            });
        }

        @Override
        protected String getTargetElementName() {
            // Units is the element this parser targets.
            return E_UNITS;
        }
    }
}
