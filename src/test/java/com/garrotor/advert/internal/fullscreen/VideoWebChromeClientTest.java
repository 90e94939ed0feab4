package com.garrotor.advert.internal.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.garrotor.advert.AdActivity;
import com.garrotor.advert.config.TestConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adserver.StandInAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWebChromeClientTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int hidden;

    @After
    public void resetConfig() throws Exception {
        TestConfig.reset();
    }

    @Test
    public void customViewShowsFullscreenUntilHidden() throws Exception {
        TestConfig.use(null, null, null);
        AdWebView webView = new AdWebView(activity);
        VideoWebChromeClient chromeClient = new VideoWebChromeClient(webView);
        webView.setWebChromeClient(chromeClient);

        for (int session = 0; session < 2; session++) {
            View video = new FrameLayout(activity);
            chromeClient.onShowCustomView(video, () -> hidden++);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
            ViewGroup frame = (ViewGroup) video.getParent();
            assertEquals(0xFF000000, ((ColorDrawable) frame.getBackground()).getColor());
            assertTrue(chromeClient.isCustomViewShown());

            chromeClient.onHideCustomView();
            assertTrue(controller.get().isFinishing());
            assertFalse(chromeClient.isCustomViewShown());
            controller.pause().stop().destroy();
            assertEquals(session + 1, hidden);
        }
    }

    @Test
    public void jsErrorsAreReportedAtMostEveryFiveSeconds() throws Exception {
        StandInAdServer server = new StandInAdServer(0);
        TestConfig.use(null, null, "js_exception=true_" + server.getUrl() + "report");
        VideoWebChromeClient chromeClient = new VideoWebChromeClient(new AdWebView(activity));

        chromeClient.onConsoleMessage(new ConsoleMessage("mraid is not defined", "a.js", 1, ConsoleMessage.MessageLevel.ERROR));
        chromeClient.onConsoleMessage(new ConsoleMessage("Uncaught TypeError: x is undefined", "a.js", 3, ConsoleMessage.MessageLevel.ERROR));
        assertEquals("e=TypeError&o=x is undefined Line Number 3 of a.js", server.takeReport(5000));
        chromeClient.onConsoleMessage(new ConsoleMessage("Uncaught ReferenceError: y", "b.js", 4, ConsoleMessage.MessageLevel.ERROR));
        assertNull(server.takeReport(500));
        server.stop();
    }
}
