package com.belronor.wxlib.map;

import com.belronor.wxlib.map.settings.features.WSIMapFeaturesSettings;
import com.belronor.wxlib.map.settings.measurementunits.SpeedUnit;
import com.belronor.wxlib.map.settings.measurementunits.WSIMapMeasurementUnitsSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class WSISkinCompositeParserTest {

    @Test
    public void oneFileFillsEveryRegisteredParser() throws Exception {
        WSIMapSettingsMode mode = new WSIMapSettingsDefaultMode(RuntimeEnvironment.getApplication());
        WSIMapFeaturesSettings features = mode.getSettings(WSIMapFeaturesSettings.class);
        WSIMapMeasurementUnitsSettings units = mode.getSettings(WSIMapMeasurementUnitsSettings.class);

        ShadowSaxXml.parseSkin("<Units><WindUnit>KPH</WindUnit></Units>"
                + "<Features><Feature name=\"Radar\">true</Feature></Features>", features, units);

        assertTrue(features.isFeatureEnabled("Radar"));
        assertEquals(SpeedUnit.KPH, units.getCurrentSpeedUnits());
    }
}
