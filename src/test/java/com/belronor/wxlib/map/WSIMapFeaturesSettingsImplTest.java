package com.belronor.wxlib.map;

import com.belronor.wxlib.map.settings.features.WSIMapFeaturesSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class WSIMapFeaturesSettingsImplTest {

    /**
     * The features instance comes from the default-mode map settings, and every parse writes into
     * it.
     */
    private final WSIMapFeaturesSettings features = new WSIMapSettingsDefaultMode(RuntimeEnvironment.getApplication())
            .getSettings(WSIMapFeaturesSettings.class);

    private void parse(String featuresXml) throws Exception {
        ShadowSaxXml.parseSkin("<Features>" + featuresXml + "</Features>", features);
    }

    @Test
    public void readsFeatureFlags() throws Exception {
        parse("<Feature name=\"Radar\">true</Feature><Feature name=\"Lightning\" productId=\"p\">false</Feature>");

        assertTrue(features.isFeatureEnabled("Radar"));
        assertFalse(features.isFeatureEnabled("Lightning"));
        // A name that was never parsed is disabled.
        assertFalse(features.isFeatureEnabled("Unknown"));
    }

    @Test
    public void addsTheFeaturesOfEachGroupAndForgetsThoseOfAnEarlierParse() throws Exception {
        parse("<Feature name=\"Old\">true</Feature>");
        parse("<IAPFeatureGroup name=\"g1\" productId=\"p1\"><Feature name=\"Tracker\">true</Feature>"
                + "<Feature name=\"Alerts\">false</Feature></IAPFeatureGroup>"
                + "<IAPFeatureGroup name=\"g2\" productId=\"p2\"><Feature name=\"Ads\">TRUE</Feature></IAPFeatureGroup>"
                + "<Feature name=\"Radar\">true</Feature>");

        assertTrue(features.isFeatureEnabled("Tracker"));
        assertFalse(features.isFeatureEnabled("Alerts"));
        assertTrue(features.isFeatureEnabled("Ads"));
        assertTrue(features.isFeatureEnabled("Radar"));
        // Each parse starts from empty, so "Old" from the first parse is gone.
        assertFalse(features.isFeatureEnabled("Old"));
    }

    @Test
    public void aFailedParseThatNeverStartedLeavesEveryFeatureDisabled() {
        WSISettingsCompositeParser parser = new WSISkinCompositeParser();
        parser.registerSettingsParser(((WSISettingsParserCreator) features).createParser());
        // As a caller that could not open the file reports the failed parse.
        parser.notifyOnAfterSettingsParse(false);

        assertFalse(features.isFeatureEnabled("Radar"));
    }
}
