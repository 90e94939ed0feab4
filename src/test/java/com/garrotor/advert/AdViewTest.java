package com.garrotor.advert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Button;

import com.garrotor.advert.collectors.ModuleFactory;
import com.garrotor.advert.collectors.ReportRegistry;
import com.garrotor.advert.collectors.ReportStore;
import com.garrotor.advert.config.TestConfig;
import com.garrotor.advert.d.CoreSettings;
import com.garrotor.advert.internal.UrlInterceptor;
import com.garrotor.advert.internal.VerveWebView;
import com.garrotor.advert.internal.fullscreen.AdWebView;
import com.garrotor.advert.internal.mraid.MraidController;
import com.moat.analytics.mobile.vrv.WebAdTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.StandInAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest implements AdListener, InterstitialAdListener, MRAIDListener {
    private static final String MARKUP = "<html><body><a href=\"http://x\">ad</a></body></html>";
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = host.get();
    private final List<String> events = new ArrayList<>();
    private StandInAdServer server;

    @Before
    public void start() throws Exception {
        server = new StandInAdServer(0);
        server.addAd("weather", "320x50", MARKUP);
        server.addAd("weather", "320x480", MARKUP);
        TestConfig.use("url=" + server.getUrl(), null, null);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestConfig.reset();
    }

    private AdView request(String keyword) throws Exception {
        return request(keyword, false);
    }

    private AdView request(String keyword, boolean cancel) throws Exception {
        AdView adView = new AdView(activity);
        adView.setAdKeyword(keyword);
        adView.setAdListener(this);
        int before = events.size();
        AdRequest request = new AdRequest();
        request.setCategory(Category.WEATHER);
        adView.requestAd(request);
        if (cancel) {
            AsyncTask<?, ?, ?> pending = ReflectionHelpers.getField(adView, "pendingRequest");
            adView.cancelAdRequest();
            // A task is finished once its listener call, if any, has been made.
            TestHost.await(() -> pending.getStatus() == AsyncTask.Status.FINISHED);
        } else {
            TestHost.await(() -> events.size() > before);
        }
        return adView;
    }

    private VerveWebView webView(AdView adView) {
        return (VerveWebView) adView.getChildAt(0);
    }

    @Test
    public void bannerLoadsNoFillOrErrorUnlessCancelled() throws Exception {
        AdView adView = request("weather");
        assertEquals("loaded", events.get(0));
        assertEquals(MARKUP, shadowOf(webView(adView)).getLastLoadDataWithBaseURL().data);

        request("snow");
        assertEquals("no ad", events.get(1));

        request("weather", true);
        assertEquals(2, events.size());

        server.stop();
        request("weather");
        assertEquals("error", events.get(2));
    }

    @Test
    public void bannerFollowsItsActivityUntilDestroyed() throws Exception {
        AdWebView webView = (AdWebView) webView(request("weather"));
        WebAdTracker moat = ReflectionHelpers.getField(webView, "moatTracker");
        host.pause();
        assertTrue(webView.isPaused());
        host.resume();
        assertFalse(webView.isPaused());

        host.pause().stop().destroy();
        assertTrue(webView.isDestroyed());
        assertFalse(webView.hasAvidSession());
        assertFalse(moat.isTracking());
    }

    @Test
    public void interstitialShowsFullscreenUntilClosed() throws Exception {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdKeyword("weather");
        ad.setInterstitialAdListener(this);
        ad.requestAd(new AdRequest());
        TestHost.await(() -> !events.isEmpty());
        assertEquals("ready", events.get(0));
        assertTrue(ad.isAdReady());

        ad.display();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals(MARKUP, shadowOf((VerveWebView) layout.getChildAt(0)).getLastLoadDataWithBaseURL().data);
        assertFalse(ad.isAdReady());

        ((Button) layout.getChildAt(1)).performClick();
        controller.pause().stop().destroy();
        assertEquals("closed", events.get(1));
    }

    @Test
    public void directRequestsJoinTheIntegrationDetailsAndMediatedOnesDoNot() throws Exception {
        request("weather");
        AdView mediated = new AdView(activity);
        mediated.setAdKeyword("snow");
        mediated.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest request = new AdRequest();
        request.setMediated(true);
        mediated.requestAd(request);
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdKeyword("news");
        ad.requestAd(new AdRequest());
        CoreSettings integrations = ReportRegistry.getFactory(activity).getCoreSettings(activity);
        TestHost.await(() -> integrations.contains("verve_320x480"));

        ModuleFactory.collect(activity, 2007, 1);
        JSONArray verve = new JSONObject(new ReportStore(activity, "integrationDetails").getReports().get(0))
                .getJSONArray("verveConfigurations");
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < verve.length(); i++) {
            JSONObject entry = verve.getJSONObject(i);
            entries.add(entry.getString("type") + " " + entry.getString("keyword") + " " + entry.getString("size"));
        }
        Collections.sort(entries);
        assertEquals("[banner weather 320x50, interstitial news 320x480]", entries.toString());
    }

    @Test
    public void clicksGoToTheListenerOrTheirHandler() throws Exception {
        AdView adView = request("weather");
        List<Uri> clicks = new ArrayList<>();
        adView.setAdClickedListener((ad, uri) -> clicks.add(uri) && uri.getScheme().equals("geo"));
        adView.setOnLeaveAppListener(() -> events.add("left"));
        UrlInterceptor interceptor = (UrlInterceptor) webView(adView).getVerveWebViewClient();

        interceptor.interceptUrl(webView(adView), "mailto:a@b.c");
        interceptor.interceptUrl(webView(adView), "http://x");
        interceptor.interceptUrl(webView(adView), "geo:1,2");
        TestHost.await(() -> clicks.size() == 3);

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternalBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://x", browser.getDataString());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("left", events.get(1));
        assertEquals(2, events.size());
    }

    private String size(AdView adView) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView(adView).getLayoutParams();
        return params.width + "x" + params.height + "+" + params.leftMargin + "+" + params.topMargin;
    }

    @Test
    public void mraidCallsChangeStateAndSizeAndReachTheirHandlers() throws Exception {
        AdView adView = request("weather");
        adView.setMraidListener(this);
        MraidController mraid = (MraidController) shadowOf(webView(adView)).getJavascriptInterface("mraid");
        mraid.onPageFinished(webView(adView), null);

        mraid.setResizeProperties("{\"width\":300,\"height\":100,\"offsetX\":10,\"offsetY\":20}");
        mraid.setResizeProperties("{\"width\":1}");
        mraid.resize();
        TestHost.await(() -> events.size() > 2);
        assertEquals("300x100+10+20", size(adView));
        mraid.close();
        TestHost.await(() -> events.size() > 4);
        assertEquals("320x50+0+0", size(adView));

        mraid.setExpandProperties("{\"width\":600}");
        mraid.setExpandProperties("{\"width\":1,\"height\":\"x\"}");
        mraid.expand();
        mraid.resize();
        TestHost.await(() -> events.size() > 5);
        assertEquals("600x470+0+0", size(adView)); // the height is the screen's (470 dp here)
        mraid.close();
        mraid.close();
        TestHost.await(() -> events.size() > 8);
        assertEquals("320x50+0+0", size(adView));
        assertEquals("[loaded, DEFAULT, RESIZED, DEFAULT, close DEFAULT, EXPANDED, DEFAULT, close DEFAULT, HIDDEN, close HIDDEN]",
                events.toString());

        assertTrue(mraid.createCalendarEvent("{\"description\":\"Sale\",\"start\":\"2024-05-01T10:00+0200\"}"));
        assertEquals(1714550400000L, shadowOf(activity).getNextStartedActivity().getLongExtra("beginTime", 0));
        assertFalse(mraid.createCalendarEvent("{\"start\":\"2024-05-01T10:00+0200\"}"));
        assertTrue(mraid.performAction("inlineVideo"));
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        events.add("loaded");
    }

    @Override
    public void onAdError(AdError error) {
        events.add(error.getCause() != null ? "error" : "error without cause");
    }

    @Override
    public void onNoAdReturned(AdResponse response) {
        events.add("no ad");
    }

    @Override
    public void onAdPageFinished() {
    }

    @Override
    public void onAdReady() {
        events.add("ready");
    }

    @Override
    public void onAdFailed(AdError error) {
        events.add("failed");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onNoAdReturned() {
        events.add("no ad");
    }

    @Override
    public void onClose(MRAIDState state) {
        events.add("close " + state);
    }

    @Override
    public void onStateChange(MRAIDState state) {
        events.add(state.name());
    }
}
