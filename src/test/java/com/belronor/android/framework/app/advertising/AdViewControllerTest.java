package com.belronor.android.framework.app.advertising;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdRegistration;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.analytics.TwitterAnalyticsProvider;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;
import com.garrotor.advert.TestHost;
import com.garrotor.advert.config.TestConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.StandInAdServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewControllerTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity, holder and event
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout holder = new FrameLayout(activity);
    /**
     * Every analytics event the controller sends, in order; the provider below accepts all of
     * them.
     */
    private final List<AnalyticEvent> events = new ArrayList<>();

    /**
     * Params are alternating keys and values. An odd count makes the last key read past the array.
     */
    static Advertising ad(String provider, String id, String... params) {
        Advertising ad = new Advertising(provider, id);
        ad.sharedParams = new Advertising.SharedParams();
        Map<String, String> adParams = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            adParams.put(params[i], params[i + 1]);
        }
        ad.sharedParams.adParams = adParams;
        return ad;
    }

    private AdViewController controller(Advertising... ads) {
        AdViewController controller = new AdViewController(activity, holder, Arrays.asList(ads),
                AdViewController.AdProvider.WSIAdSize.w320_h50);
        controller.setAnalyticsProvider(new TwitterAnalyticsProvider() {
            @Override
            public boolean canHandle(com.belronor.android.framework.app.analytics.IApplicationEvent event) {
                return true;
            }

            @Override
            public void onEvent(AnalyticEvent event, String[] params) {
                events.add(event);
            }
        });
        controller.activate();
        // Idling the main looper lets the first load complete before the asserts.
        shadowOf(activity.getMainLooper()).idle();
        return controller;
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, every load fails.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void adMobBannerIsServedIntoTheHolder() {
        AdViewController controller = controller(ad("AdMob", "unit-1", "color_bg", "ffffff", "k", "v"));

        assertEquals(1, holder.getChildCount());
        AdView view = (AdView) holder.getChildAt(0);
        assertEquals(Arrays.asList(AnalyticEvent.AD_SERVED), events);
        AdMobAdProvider provider = (AdMobAdProvider) controllerProvider(controller);
        assertEquals("ffffff", provider.mBundle.getString("color_bg"));
        assertEquals("v", provider.mBundle.getString("k"));
        // Personalized ads are not allowed here, so the compliance extra npa=1 is sent; the
        // consent test shows the opposite case.
        assertEquals("1", provider.mBundle.getString("npa"));

        // Pause and resume are passed on to the current view.
        controller.onPause();
        assertTrue(view.isPaused());
        controller.onResume();
        assertFalse(view.isPaused());
    }

    private static AdViewController.AdProvider controllerProvider(AdViewController controller) {
        // mCurrent indexes mProviders.
        return controller.mProviders.get(controller.mCurrent);
    }

    @Test
    public void failedProviderMovesOnToTheNext() {
        offline();
        AdViewController controller = controller(ad("AdMob", "unit-1"), ad("DTB", "unit-2"));

        // AdMob fails; DTB, with no slot to bid for, gets no bid and shows a plain request,
        // which fails too; then there is no provider left.
        assertEquals(Arrays.asList(AnalyticEvent.AD_FAILED, AnalyticEvent.AD_FAILED), events);
        // With both providers failed, the index equals the provider count.
        assertEquals(2, controller.mCurrent);
        // The last view tried is left in the holder.
        assertTrue(holder.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void headerBiddingBidIsShownThroughDfp() {
        controller(ad("DTB", "unit-2", "ApplicationId", "app-1", "slotUUID", "s", "EnableTestMode", "YES",
                "tag", "weather"));

        // EnableTestMode YES turns on the registration's test mode.
        assertTrue(AdRegistration.isTestMode());
        assertTrue(holder.getChildAt(0) instanceof PublisherAdView);
        assertEquals(Arrays.asList(AnalyticEvent.AD_SERVED), events);
    }

    @Test
    public void headerBiddingWithoutAdParamsShowsAPlainRequest() {
        Advertising dtb = ad("DTB", "unit-2");
        // Null ad params, not an empty map, must still serve a plain request.
        dtb.sharedParams.adParams = null;
        controller(dtb);

        assertTrue(holder.getChildAt(0) instanceof PublisherAdView);
        assertEquals(Arrays.asList(AnalyticEvent.AD_SERVED), events);
    }

    /** Runs the placements against the advert SDK's ad server, which has an ad for "weather" only. */
    private AdViewController serveFromAdServer(Advertising... ads) throws Exception {
        // Only "weather" has an ad, so a placement asking for anything else fails first.
        StandInAdServer server = new StandInAdServer(0);
        server.addAd("weather", "320x50", "<html><body>ad</body></html>");
        // This points the advert SDK at the local server. The finally block resets it so later
        // tests use the normal config.
        TestConfig.use("url=" + server.getUrl(), null, null);
        AdViewController controller;
        try {
            controller = controller(ads);
            // Loading is asynchronous, so this waits for both a view and a served event.
            TestHost.await(() -> holder.getChildCount() > 0 && events.contains(AnalyticEvent.AD_SERVED));
        } finally {
            server.stop();
            TestConfig.reset();
        }
        // The first placement asks for the keyword with no ad, so it must fail first.
        assertEquals(AnalyticEvent.AD_FAILED, events.get(0));
        return controller;
    }

    @Test
    public void verveBannerWithNoAdMovesOnToOneServed() throws Exception {
        serveFromAdServer(ad("Verve", "snow"), ad("Verve", "weather"));
        assertTrue(holder.getChildAt(0) instanceof com.garrotor.advert.AdView);
    }

    @Test
    public void dfpBannerLoadsTheAdvertSdkAdThroughItsCustomEvent() throws Exception {
        AdViewController controller = serveFromAdServer(ad("DFPVerve", "/unit", "vervePartnerKeyword", "snow"),
                ad("DFPVerve", "/unit", "vervePartnerKeyword", "weather"));
        // This is the last child, because a view from a failed placement may remain in the holder.
        PublisherAdView dfp = (PublisherAdView) holder.getChildAt(holder.getChildCount() - 1);
        assertTrue(dfp.getChildAt(0) instanceof com.garrotor.advert.AdView);

        // moving on from it destroys the view, which releases the advert SDK's ad
        controller.onAdDeliveryFailed();
        // Destroying the view removes the advert SDK's ad from it.
        assertEquals(0, dfp.getChildCount());
    }

    @Test
    public void adMobViewMovedOnFromIsDestroyed() {
        AdViewController controller = controller(ad("AdMob", "unit-1"), ad("AdMob", "unit-2"));
        AdView first = (AdView) holder.getChildAt(0);
        controller.onAdDeliveryFailed();
        // Idled so the move to the next provider finishes before the stale view is used.
        shadowOf(activity.getMainLooper()).idle();

        // a view still alive would hear of this failed refresh and push the controller past unit-2
        offline();
        // The first view fails offline. This checks that its failure no longer reaches the
        // controller.
        first.loadAd(new AdRequest.Builder().build());
        shadowOf(activity.getMainLooper()).idle();
        // The controller stays on unit-2, so the destroyed view reported nothing.
        assertEquals(1, controller.mCurrent);
    }

    @Test
    public void placementsWithoutIdOrKnownProviderAreSkipped() {
        // The empty id and the unknown provider are dropped while building providers, leaving only
        // unit-3.
        AdViewController controller = controller(ad("AdMob", ""), ad("Other", "x"), ad("AdMob", "unit-3"));
        assertEquals(1, controller.mProviders.size());
        assertEquals(1, holder.getChildCount());
    }

    @Test
    public void consentToPersonalizedAdsSendsNoNonPersonalizedExtra() {
        WSIApp app = WSIApp.from(activity);
        app.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class).setPersonalizedAdsAllowed(true);
        // With consent given, the compliance extra carries no npa key.
        assertFalse(AdProviderBuilder.getComplianceExtra(app, new Bundle()).containsKey("npa"));
    }

    @Test
    public void adSizesMapToDp() {
        AdViewController controller = controller(ad("AdMob", "unit-1"), ad("DTB", "unit-2"));
        AdViewController.AdProvider adMob = controller.mProviders.get(0);
        adMob.setAdSize(AdViewController.AdProvider.WSIAdSize.w728_h90);
        assertEquals(728, adMob.mAdWidthDp);
        assertEquals(90, adMob.mAdHeightDp);
        AdViewController.AdProvider dtb = controller.mProviders.get(1);
        dtb.setAdSize(AdViewController.AdProvider.WSIAdSize.w300_h250);
        // DTB stays 320 wide when resized to 300x250.
        assertEquals(320, dtb.mAdWidthDp);
        dtb = new AdViewController(activity, holder, Arrays.asList(ad("DTB", "unit-2")),
                AdViewController.AdProvider.WSIAdSize.w468_h60).mProviders.get(0);
        // A DTB controller built with 468x60 from the start does use that size.
        assertEquals(468, dtb.mAdWidthDp);
        assertEquals(60, dtb.mAdHeightDp);
    }
}
