package com.garrotor.advert.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.garrotor.advert.Category;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DfpAdaptersTest extends MediationHostTest {
    public DfpAdaptersTest() throws Exception {
    }

    /**
     * Publisher-view callbacks go into the same event list, so assertEvents checks both the direct
     * and the publisher path.
     */
    private final AdListener publisherListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            DfpAdaptersTest.this.onAdFailedToLoad(errorCode);
        }
    };

    private PublisherAdView loadPublisherAdView(Context context, AdSize size) {
        DFPExtras extras = new DFPExtras();
        extras.setPartnerKeyword("kw");
        extras.setCategory(Category.WEATHER);
        PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId("/1/weather");
        publisherAdView.setAdSizes(size);
        publisherAdView.setAdListener(publisherListener);
        // The extras are keyed by the banner adapter class, the custom event that receives them.
        publisherAdView.loadAd(new PublisherAdRequest.Builder()
                .addCustomEventExtrasBundle(VWDFPCustomEventBanner_Android.class, parceled(extras.toBundle())).build());
        return publisherAdView;
    }

    /**
     * Returns a bundle rebuilt from a parcel, not the same instance, so the extras must survive
     * writeBundle and readBundle.
     */
    private static Bundle parceled(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        return parcel.readBundle();
    }

    @Test
    public void publisherAdViewShowsTheVerveRectangleOfItsCustomEventExtras() throws Exception {
        PublisherAdView publisherAdView = loadPublisherAdView(activity, AdSize.MEDIUM_RECTANGLE);
        assertEvents("loaded");
        // The Verve view is the publisher view's first child.
        View verveAdView = publisherAdView.getChildAt(0);
        assertTrue(verveAdView instanceof com.garrotor.advert.AdView);
        assertEquals(R.id.verve_dfp_rect_ad_view, verveAdView.getId());
        JSONObject logged = integrationEntry("VWDFPCustomEventBanner_Android");
        // No server parameter is given on this path, so it is logged as "N/A"; the keyword came
        // from the extras.
        assertEquals("N/A", logged.getString("parameter"));
        assertEquals("300x250", logged.getString("size"));
    }

    @Test
    public void bannerFailuresReachTheListenerAsGoogleErrorCodes() throws Exception {
        VWDFPCustomEventBanner_Android banner = new VWDFPCustomEventBanner_Android();
        // Google error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill.
        // FULL_BANNER is not a served size, so 1; the unknown keyword "none" gives 3.
        banner.requestBannerAd(activity, this, "kw", AdSize.FULL_BANNER, null, null);
        banner.requestBannerAd(activity, this, "none", AdSize.BANNER, null, null);
        assertEvents("failed 1", "failed 3");
        server.stop();
        banner.requestBannerAd(activity, this, "kw", AdSize.BANNER, null, null);
        assertEvents("failed 1", "failed 3", "failed 2");
        // A null keyword fails with 0.
        banner.requestBannerAd(activity, this, null, AdSize.BANNER, null, null);
        // SDK mode 0 makes the next request fail with 0 as well; the mode is reset to 1 before
        // each test.
        new com.garrotor.advert.d.SettingsProvider(activity).getSupportSettings(activity).edit(activity).setSdkMode(0).apply();
        banner.requestBannerAd(activity, this, "kw", AdSize.BANNER, null, null);
        assertEvents("failed 1", "failed 3", "failed 2", "failed 0", "failed 0");
        // Still in SDK mode 0, and with the application context rather than an Activity, the
        // publisher view also ends with 0.
        loadPublisherAdView(activity.getApplicationContext(), AdSize.BANNER);
        assertEvents("failed 1", "failed 3", "failed 2", "failed 0", "failed 0", "failed 0");
    }

    @Test
    public void leavingTheDefaultMraidStateCountsAsOneClick() throws Exception {
        VWDFPCustomEventBanner_Android banner = new VWDFPCustomEventBanner_Android();
        banner.requestBannerAd(activity, this, "kw", AdSize.BANNER, null, null);
        assertEvents("loaded");
        assertEquals(R.id.verve_dfp_banner_ad_view, adView.getId());

        // These five state changes must report exactly two clicks, and leaving the application one
        // "left".
        for (MRAIDState state : new MRAIDState[] {MRAIDState.LOADING, MRAIDState.EXPANDED, MRAIDState.RESIZED,
                MRAIDState.DEFAULT, MRAIDState.EXPANDED})
            banner.onStateChange(state);
        banner.onLeaveApplication();
        assertEvents("loaded", "clicked", "clicked", "left");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        VWDFPCustomEventInterstitial_Android interstitial = new VWDFPCustomEventInterstitial_Android();
        interstitial.requestInterstitialAd(activity, this, "kw", null, null);
        assertEvents("loaded");
        interstitial.showInterstitial();
        closeShownAd();
        // DFP reports the interstitial being shown through onAdOpened, recorded as "shown".
        assertEvents("loaded", "shown", "closed");
        JSONObject logged = integrationEntry("VWDFPCustomEventInterstitial_Android");
        assertEquals("kw", logged.getString("parameter"));
        // An interstitial has no size, so "N/A" is logged.
        assertEquals("N/A", logged.getString("size"));
    }
}
