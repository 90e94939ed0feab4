package com.garrotor.advert.internal.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garrotor.advert.config.TestConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdWebView load(String markup) {
        AdWebView view = new AdWebView(activity);
        view.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null);
        return view;
    }

    @After
    public void resetConfig() throws Exception {
        TestConfig.reset();
    }

    @Test
    public void acceptsOnlyItsOwnClients() throws Exception {
        TestConfig.use(null, null, null);
        AdWebView view = new AdWebView(activity);
        try {
            view.setWebViewClient(new WebViewClient());
            fail();
        } catch (IllegalStateException expected) {
        }
        RenderCrashClient client = new RenderCrashClient(() -> { });
        view.setWebViewClient(client);
        assertEquals(client, view.getVerveWebViewClient());
    }

    @Test
    public void trackersStartAsConfigAndMarkupSay() throws Exception {
        TestConfig.use(null, null, null);
        AdWebView plain = load("<div>ad</div>");
        assertTrue(plain.moatTracker.isTracking());
        assertTrue(plain.hasAvidSession());

        TestConfig.use(null, "ad_session_optimization=true, ad_session_fallback=false", null);
        AdWebView unmarked = load("<div>ad</div>");
        assertNull(unmarked.moatTracker);
        assertFalse(unmarked.hasAvidSession());
        AdWebView moat = load("<div data-viewability=\"moat\">ad</div>");
        assertTrue(moat.moatTracker.isTracking());
        assertFalse(moat.hasAvidSession());
        AdWebView ias = load("<div data-viewability=\"ias\">ad</div>");
        assertNull(ias.moatTracker);
        assertTrue(ias.hasAvidSession());

        TestConfig.use(null, "moat=false, ias=false, ad_session_optimization=true", null);
        AdWebView off = load("<div data-viewability=\"ias\">ad</div>");
        assertNull(off.moatTracker);
        assertFalse(off.hasAvidSession());

        ias.destroy();
        assertTrue(ias.isDestroyed());
        assertFalse(ias.hasAvidSession());
    }

    @Test
    public void destroyedHostLeavesItsParent() throws Exception {
        TestConfig.use(null, null, null);
        AdWebView view = new AdWebView(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);

        view.stopAllTracking();
        assertTrue(view.isDestroyed());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void wrapperWithoutHostAddsNewTaskToTheIntentsFlags() {
        new ActivityContextWrapper(RuntimeEnvironment.getApplication())
                .startActivity(new Intent("x").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
