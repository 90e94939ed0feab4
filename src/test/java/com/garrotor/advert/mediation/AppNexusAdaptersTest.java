package com.garrotor.advert.mediation;

import android.view.View;

import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppNexusAdaptersTest extends MediationHostTest {
    /**
     * Empty targeting, so the partner keyword and network ID reach the adapter only through the
     * requestAd arguments.
     */
    private final TargetingParameters targeting = new TargetingParameters(Collections.emptyList());

    public AppNexusAdaptersTest() throws Exception {
    }

    @Test
    public void bannerGivesTheVerveViewAndReportsItsAd() throws Exception {
        VWAppNexusCustomEventBanner_Android banner = new VWAppNexusCustomEventBanner_Android();
        View view = banner.requestAd(this, activity, "kw", "123", 320, 50, targeting);
        assertEquals(R.id.verve_appnexus_banner_ad_view, view.getId());
        assertEvents("loaded");
        assertEquals("123", integrationEntry("VWAppNexusCustomEventBanner_Android").getString("networkID"));

        banner.requestAd(this, activity, "none", "123", 320, 50, targeting);
        assertEvents("loaded", "failed UNABLE_TO_FILL");
        // A width one off from a served size (321 against 320) is refused as an invalid request.
        banner.requestAd(this, activity, "kw", "123", 321, 50, targeting);
        assertEvents("loaded", "failed UNABLE_TO_FILL", "failed INVALID_REQUEST");
        // With the server stopped, a valid size (728x90 passes the size check) fails as a network
        // error instead.
        server.stop();
        banner.requestAd(this, activity, "kw", "123", 728, 90, targeting);
        assertEvents("loaded", "failed UNABLE_TO_FILL", "failed INVALID_REQUEST", "failed NETWORK_ERROR");
    }

    @Test
    public void interstitialLoadsShowsAndCollapses() throws Exception {
        VWAppNexusCustomEventInterstitial_Android interstitial = new VWAppNexusCustomEventInterstitial_Android();
        interstitial.requestAd(this, activity, "kw", "123", targeting);
        // Loading finishes asynchronously: the adapter is not ready right after requestAd, only
        // once "loaded" has arrived.
        assertFalse(interstitial.isReady());
        assertEvents("loaded");
        assertTrue(interstitial.isReady());
        interstitial.show();
        // AppNexus reports the close as a collapse, recorded as "closed"; this path reports no
        // "shown" event.
        closeShownAd();
        assertEvents("loaded", "closed");
        JSONObject logged = integrationEntry("VWAppNexusCustomEventInterstitial_Android");
        assertEquals("123", logged.getString("networkID"));
        assertEquals("kw", logged.getString("networkParameter"));
    }
}
