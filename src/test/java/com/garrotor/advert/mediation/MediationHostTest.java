package com.garrotor.advert.mediation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.appnexus.opensdk.MediatedBannerAdViewController;
import com.appnexus.opensdk.MediatedInterstitialAdViewController;
import com.appnexus.opensdk.ResultCode;
import com.garrotor.advert.AdActivity;
import com.garrotor.advert.TestHost;
import com.garrotor.advert.collectors.ReportRegistry;
import com.garrotor.advert.config.TestConfig;
import com.garrotor.advert.d.CoreSettings;
import com.garrotor.advert.d.SettingsProvider;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.StandInAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host of an adapter, whichever of the three outside ad SDKs: it records what the adapter
 * tells it. The SDK is on and asks the stand-in ad server, which has a banner, a medium rectangle
 * and a phone interstitial for the keyword "kw".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationHostTest implements CustomEventBannerListener, CustomEventInterstitialListener,
        CustomEventBanner.CustomEventBannerListener, CustomEventInterstitial.CustomEventInterstitialListener,
        MediatedBannerAdViewController, MediatedInterstitialAdViewController {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final StandInAdServer server = new StandInAdServer(0);
    /**
     * Every callback of any of the three SDKs appends one string here, in the order the callbacks
     * arrive.
     */
    protected final List<String> events = new ArrayList<>();
    protected View adView;

    protected MediationHostTest() throws Exception {
    }

    @Before
    public void sdkOnWithAds() throws Exception {
        // Mode 1 turns the SDK on before each test, so a test that switches it off affects only
        // itself.
        new SettingsProvider(activity).getSupportSettings(activity).edit(activity).setSdkMode(1).apply();
        TestConfig.use("url=" + server.getUrl(), null, null);
        // Banner, medium rectangle and interstitial sizes, all under "kw"; any other keyword, such
        // as "none", has no ad.
        for (String size : new String[] {"320x50", "300x250", "320x480"})
            server.addAd("kw", size, "<div>ad</div>");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Reset so that later tests do not reach this test's stopped server.
        TestConfig.reset();
    }

    protected void assertEvents(String... expected) throws Exception {
        // Waits for at least as many events as expected, then compares the whole list, so an extra
        // event already recorded fails the check.
        TestHost.await(() -> events.size() >= expected.length);
        assertEquals(Arrays.asList(expected), events);
    }

    /** Waits for the integration log's entry of this adapter class, and gives it. */
    protected JSONObject integrationEntry(String className) throws Exception {
        CoreSettings settings = ReportRegistry.getFactory(activity).getCoreSettings(activity);
        // One-element array because the lambda cannot assign a local; it keeps the entry found by
        // the last check.
        JSONObject[] entry = new JSONObject[1];
        TestHost.await(() -> (entry[0] = findEntry(settings, className)) != null);
        // If the wait ends with no entry, the failure message names the class.
        assertNotNull(className, entry[0]);
        return entry[0];
    }

    private static JSONObject findEntry(CoreSettings settings, String className) {
        // Searches DFP, then MoPub, then AppNexus keys; the first entry with this class name is
        // returned.
        for (Iterable<String> keys : Arrays.asList(settings.getDfpConfigurationKeys(),
                settings.getMopubConfigurationKeys(), settings.getAppNexusConfigurationKeys())) {
            for (String key : keys) {
                try {
                    JSONObject entry = new JSONObject(settings.getString(key));
                    if (className.equals(entry.getString("className")))
                        return entry;
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    /** The user closes the interstitial that the adapter has shown. */
    protected void closeShownAd() {
        // Showing the interstitial starts AdActivity from this activity; its intent is taken here
        // and started again.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, shown).setup();
        // The activity is finished, then paused, as when the user closes it; tests then expect
        // "closed".
        controller.get().finish();
        controller.pause();
    }

    @Override
    public void onAdLoaded(View view) {
        // The loaded view is kept so tests can check its id.
        adView = view;
        events.add("loaded");
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        events.add("failed " + errorCode);
    }

    @Override
    public void onAdFailed(ResultCode reason) {
        events.add("failed " + reason);
    }

    @Override
    public void onBannerFailed(MoPubErrorCode errorCode) {
        events.add("failed " + errorCode);
    }

    @Override
    public void onInterstitialFailed(MoPubErrorCode errorCode) {
        // MoPub interstitial failures use the same "failed <code>" strings as banners.
        onBannerFailed(errorCode);
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        onAdLoaded(bannerView);
    }

    @Override
    public void onInterstitialLoaded() {
        onAdLoaded();
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdLeftApplication() {
        events.add("left");
    }

    @Override
    public void onLeaveApplication() {
        onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        events.add("shown");
    }

    @Override
    public void onInterstitialShown() {
        onAdOpened();
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onInterstitialDismissed() {
        onAdClosed();
    }

    @Override
    public void onAdCollapsed() {
        // An AppNexus collapse counts as a close.
        onAdClosed();
    }
}
