package com.belronor.wxlib.map;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belronor.wxlib.map.settings.measurementunits.OnMeasurementUnitsChangedListener;
import com.belronor.wxlib.map.settings.measurementunits.SpeedUnit;
import com.belronor.wxlib.map.settings.measurementunits.TemperatureUnit;
import com.belronor.wxlib.map.settings.measurementunits.WSIMapMeasurementUnitsSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class WSIMapMeasurementUnitsSettingsImplTest {

    /**
     * Stored values under "temperature_units" and "wind_speed_units" take precedence over parsed
     * defaults.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final WSIMapMeasurementUnitsSettings units = new WSIMapSettingsDefaultMode(RuntimeEnvironment.getApplication())
            .getSettings(WSIMapMeasurementUnitsSettings.class);
    private final List<Object> heard = new ArrayList<Object>();
    private final OnMeasurementUnitsChangedListener listener = new OnMeasurementUnitsChangedListener() {
        @Override
        public void onSpeedUnitChanged(SpeedUnit speedUnit) {
            heard.add(speedUnit);
        }

        @Override
        public void onTemperatureUnitChanged(TemperatureUnit temperatureUnit) {
            heard.add(temperatureUnit);
        }
    };

    private void parse(String unitsXml) throws Exception {
        ShadowSaxXml.parseSkin("<Units>" + unitsXml + "</Units>", units);
    }

    @Test
    public void defaultsComeFromTheLastElementAndStoredUnitsWin() throws Exception {
        // Before any parse, there is no speed unit.
        assertNull(units.getCurrentSpeedUnits());
        // MeasurementUnits comes after TemperatureUnit and overrides it; a value other than
        // ENGLISH gives C. WindUnit, later still, sets the speed to KNOTS.
        parse("<TemperatureUnit>F</TemperatureUnit><MeasurementUnits>other</MeasurementUnits><WindUnit>knots</WindUnit>");
        assertEquals(TemperatureUnit.C, units.getCurrentTemperatureUnits());
        assertEquals(SpeedUnit.KNOTS, units.getCurrentSpeedUnits());

        // commit() writes synchronously, so the next reads already see the stored units without a
        // new parse.
        prefs.edit().putString("temperature_units", "F").putString("wind_speed_units", "MPH").commit();
        assertEquals(TemperatureUnit.F, units.getCurrentTemperatureUnits());
        assertEquals(SpeedUnit.MPH, units.getCurrentSpeedUnits());
    }

    @Test
    public void listenersHearTheCurrentUnitsWhenAddedAndEachChange() throws Exception {
        parse("<MeasurementUnits>ENGLISH</MeasurementUnits>");
        // Adding a listener calls it at once with the current units, speed first then temperature
        // (ENGLISH gives MPH, F). A second add of the same listener is ignored and hears nothing.
        units.addOnMeasurementUnitsChangedListener(listener);
        units.addOnMeasurementUnitsChangedListener(listener);
        units.setCurrentTemperatureUnits(TemperatureUnit.C);
        units.setCurrentSpeedUnits(SpeedUnit.KPH);
        // After removal, the MPH change is not heard.
        units.removeOnMeasurementUnitsChangedListener(listener);
        units.setCurrentSpeedUnits(SpeedUnit.MPH);

        assertEquals(Arrays.<Object>asList(SpeedUnit.MPH, TemperatureUnit.F, TemperatureUnit.C, SpeedUnit.KPH), heard);
        // The setters persist to preferences whether or not anyone is listening.
        assertEquals("C", prefs.getString("temperature_units", null));
        assertEquals("MPH", prefs.getString("wind_speed_units", null));
    }

    @Test
    public void soundsDefaultToAnnounceUntilSet() {
        // A sound that was never set defaults to ".announce"; setting one key leaves the others at
        // that default.
        assertEquals(".announce", units.getSound("rain.ogg"));
        units.setSound("rain.ogg", "off");
        assertEquals("off", units.getSound("rain.ogg"));
        assertEquals(".announce", units.getSound("snow.ogg"));
    }
}
