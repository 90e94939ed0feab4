package com.garrotor.advert;

import android.app.Application;

import com.garrotor.advert.d.SettingsProvider;
import com.garrotor.advert.demographics.DemographicProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerveAdSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void isOnFollowsTheStoredSdkMode() {
        assertFalse(VerveAdSDK.isOn(app));
        new SettingsProvider(app).getSupportSettings(app).edit(app).setSdkMode(1).apply();
        assertTrue(VerveAdSDK.isOn(app));
        new SettingsProvider(app).getSupportSettings(app).edit(app).setSdkMode(0).apply();
        assertFalse(VerveAdSDK.isOn(app));
    }

    @Test
    public void demographicsComeFromTheStore() {
        DemographicProfile profile = new DemographicProfile();
        profile.setIncome(50000);
        new SettingsProvider(app).getDemographicsSettings(app).edit(app).setDemographics(profile).apply();
        assertEquals(50000, VerveAdSDK.instance().getUserDemographicsInternal(app).getIncome());
    }
}
