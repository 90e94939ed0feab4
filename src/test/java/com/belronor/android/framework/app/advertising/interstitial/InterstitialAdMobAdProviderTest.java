package com.belronor.android.framework.app.advertising.interstitial;

import android.os.Bundle;
import android.os.Looper;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdBaseProvider;
import com.belronor.android.framework.app.advertising.targeting.RevealTargeting;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;
import com.stepleaderdigital.reveal.Reveal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdMobAdProviderTest {

    private Bundle sent;
    private final WSIApp app = (WSIApp) RuntimeEnvironment.getApplication();

    @Test
    public void loadsWithParamsConsentAndTargetingThenShowsOnce() {
        // Reveal is a singleton, so personas are cleared first and only "commuter" is sent.
        Reveal.getInstance().getPersonas().clear();
        Reveal.getInstance().getPersonas().add("commuter");
        // This subclass keeps the bundle after the real targeting has filled it.
        app.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class).getAdTargetingSet()
                .add(new RevealTargeting("key", app) {
                    @Override
                    public void addTargeting(AdBaseProvider adProvider, Bundle bundle) {
                        super.addTargeting(adProvider, bundle);
                        sent = bundle;
                    }
                });
        InterstitialAdMobAdProvider provider = (InterstitialAdMobAdProvider) InterstitialAdProviderType.ADMOB
                .createProvider(app, "unit-i", 0, Collections.singletonMap("k", "v"));

        // Nothing is loaded yet, so showing fails.
        assertFalse(provider.showAd());
        provider.loadAd();
        // Idling lets the load complete.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(provider.isAdExist());
        assertEquals("v", sent.getString("k"));
        // Without personalized-ad consent, npa=1 is sent.
        assertEquals("1", sent.getString("npa"));
        assertEquals("commuter", sent.getString("reveal"));
        // Showing succeeds once, with an ad loaded.
        assertTrue(provider.showAd());
        // the shown ad closes and is replaced by a new one, not loaded yet
        assertFalse(provider.isAdExist());
    }
}
