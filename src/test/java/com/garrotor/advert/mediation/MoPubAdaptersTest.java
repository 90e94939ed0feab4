package com.garrotor.advert.mediation;

import com.garrotor.advert.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class MoPubAdaptersTest extends MediationHostTest {
    public MoPubAdaptersTest() throws Exception {
    }

    /**
     * Takes keys and values in pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> serverExtras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        return extras;
    }

    @Test
    public void bannerNeedsAFullSizeAndAKeyword() throws Exception {
        VWMoPubCustomEventBanner_Android banner = new VWMoPubCustomEventBanner_Android();
        // No height fails, as do null extras and, on the next line but one, a missing keyword.
        banner.loadBanner(activity, this, null, serverExtras("ad_width", "320", "partner_keyword", "kw"));
        banner.loadBanner(activity, this, null, null);
        banner.loadBanner(activity, this, null, serverExtras("ad_width", "320", "ad_height", "50"));
        Map<String, String> full = serverExtras(" ad_width", "320 ", "ad_height", " 50", "partner_keyword", "kw");
        // The application context fails even with complete extras; an Activity is needed.
        banner.loadBanner(activity.getApplicationContext(), this, null, full);
        assertEvents("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR",
                "failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR");

        banner.loadBanner(activity, this, null, full);
        assertEvents("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR",
                "failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR", "loaded");
        assertEquals(R.id.verve_mopub_banner_ad_view, adView.getId());
        JSONObject logged = integrationEntry("VWMoPubCustomEventBanner_Android");
        assertEquals("320", logged.getJSONObject("data").getString("ad_width"));
        assertEquals("320x50", logged.getString("size"));
        banner.loadBanner(activity, this, null, serverExtras("ad_width", "480", "ad_height", "32", "partner_keyword", "kw"));
        // Read without waiting, so this failure must come before loadBanner returns; 480x32 is not
        // a served size.
        assertEquals("failed ADAPTER_CONFIGURATION_ERROR", events.get(5));
    }

    @Test
    public void bannerTakesTheKeywordOfTheLocalVerveExtras() throws Exception {
        VerveExtras extras = new VerveExtras();
        extras.setPartnerKeyword("kw");
        VWMoPubCustomEventBanner_Android banner = new VWMoPubCustomEventBanner_Android();
        // The local extras under VerveExtras.KEY supply the keyword when the server extras have
        // none.
        banner.loadBanner(activity, this, Collections.<String, Object>singletonMap(VerveExtras.KEY, extras),
                serverExtras("ad_width", "300", "ad_height", "250"));
        assertEvents("loaded");
        assertEquals(R.id.verve_mopub_rect_ad_view, adView.getId());

        server.stop();
        banner.loadBanner(activity, this, null, serverExtras("ad_width", "300", "ad_height", "250", "partner_keyword", "kw"));
        // A stopped server fails the MoPub banner with NETWORK_INVALID_STATE.
        assertEvents("loaded", "failed NETWORK_INVALID_STATE");
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        VWMoPubCustomEventInterstitial_Android interstitial = new VWMoPubCustomEventInterstitial_Android();
        interstitial.loadInterstitial(activity, this, null, serverExtras("partner_keyword", "kw"));
        assertEvents("loaded");
        interstitial.showInterstitial();
        closeShownAd();
        assertEvents("loaded", "shown", "closed");
        assertEquals("kw", integrationEntry("VWMoPubCustomEventInterstitial_Android").getJSONObject("data").getString("partner_keyword"));

        server.stop();
        interstitial.loadInterstitial(activity, this, null, serverExtras("partner_keyword", "kw"));
        // The same stopped server fails the MoPub interstitial with NETWORK_NO_FILL, unlike the
        // banner.
        assertEvents("loaded", "shown", "closed", "failed NETWORK_NO_FILL");
    }
}
