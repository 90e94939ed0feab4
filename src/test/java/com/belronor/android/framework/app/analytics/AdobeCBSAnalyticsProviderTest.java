package com.belronor.android.framework.app.analytics;

import com.adobe.mobile.Config;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.location.WSIAppLocationsSettings;
import com.belronor.android.framework.app.settings.location.WSILocation;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.wxlib.map.settings.ConfigParameters;
import com.belronor.wxlib.utils.StringURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdobeCBSAnalyticsProviderTest {

    private final WSIApp app = (WSIApp) RuntimeEnvironment.getApplication();

    /** The hits the Adobe library has queued (its server, on loopback, is never reached). */
    private static List<String> queuedHits(int expected) throws InterruptedException {
        List<String> hits = new ArrayList<>();
        // Polls up to 100 times at 50 ms, about 5 s. Each pass rebuilds the list from the whole
        // log, so a hit is never counted twice. It returns early once enough hits are seen, and
        // may return fewer after the timeout.
        for (int wait = 0; wait < 100 && hits.size() < expected; wait++) {
            Thread.sleep(50);
            hits.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
                if (item.msg.contains("Analytics - Request Queued")) {
                    hits.add(item.msg);
                }
            }
        }
        return hits;
    }

    @Test
    public void tracksPanelStateAndActions() throws Exception {
        app.getSettingsManager().getSettings(WSIAppLocationsSettings.class)
                .setCurrentLocation(new WSILocation("Atlanta", "GA", "US"));
        AdobeCBSAnalyticsProvider provider = new AdobeCBSAnalyticsProvider(new ConfigParameters(), app);
        // queuedHits reads the library's log, so debug logging is switched on before any hit is
        // tracked.
        Config.setDebugLogging(true);

        assertTrue(provider.canHandle(AnalyticEvent.AD_SERVED));
        provider.onStartSession(app);
        provider.onPageOpen(AnalyticEvent.AD_OPENED, Navigator.NavigationAction.PANEL_VIEW);
        provider.onEvent(AnalyticEvent.AD_SERVED, new String[] {"unit-1"});
        provider.onVideoPlayed(new StringURL("http://127.0.0.1/v.mp4"), "Storm", 30);

        // Hits are expected in call order: the lifecycle hit from onStartSession, the page state,
        // the ad event, then the video view.
        List<String> hits = queuedHits(4);
        assertTrue(hits.get(0), hits.get(0).contains("internalaction=Lifecycle"));
        String state = hits.get(1);
        assertTrue(state, state.contains("pageName=AdOpenedPanel"));
        // The region is "city, state" URL-encoded, so "Atlanta, GA" becomes "Atlanta%2C%20GA"; the
        // country is left out.
        assertTrue(state, state.contains("&appname=Weather&name=AdOpenedPanel&section=AdOpenedPanel"
                + "&region=Atlanta%2C%20GA&version=1.0&"));
        assertTrue(hits.get(2), hits.get(2).contains("action=AdServed") && hits.get(2).contains("Name=unit-1")
                && hits.get(2).contains("appname=Weather"));
        // The video URL is percent-encoded in full, so ':' and '/' appear as %3A and %2F.
        assertTrue(hits.get(3), hits.get(3).contains("action=VideoView")
                && hits.get(3).contains("Url=http%3A%2F%2F127.0.0.1%2Fv.mp4") && hits.get(3).contains("Title=Storm"));
        provider.onEndSession(app);
    }

    @Test
    public void twitterProviderHandlesNothing() {
        assertFalse(new TwitterAnalyticsProvider().canHandle(AnalyticEvent.AD_SERVED));
    }
}
