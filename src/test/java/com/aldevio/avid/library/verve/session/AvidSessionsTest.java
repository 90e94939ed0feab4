package com.aldevio.avid.library.verve.session;

import android.app.Activity;
import android.webkit.WebView;

import com.aldevio.avid.library.verve.registration.AvidAdSessionRegistry;
import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;
import com.aldevio.avid.library.verve.walking.async.AvidEmptyPublishAsyncTask;
import com.aldevio.avid.library.verve.walking.async.StateProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvidSessionsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The registry is a process-wide singleton, so counts are measured against what is already
     * open, not zero.
     */
    private final AvidAdSessionRegistry registry = AvidAdSessionRegistry.getInstance();

    @Test
    public void sessionIsRegisteredUntilItEnds() {
        int open = registry.getInternalAvidAdSessions().size();
        AvidDisplayAdSession session = AvidAdSessionManager.startAvidDisplayAdSession(activity,
                new ExternalAvidAdSessionContext("3.7.7", false));
        // One session with an ad view and an obstruction still adds exactly one registry entry.
        session.registerAdView(new WebView(activity), activity);
        session.registerFriendlyObstruction(new WebView(activity));
        assertEquals(open + 1, registry.getInternalAvidAdSessions().size());

        // Ending removes the session, bringing the count back to the baseline.
        session.endSession();
        assertEquals(open, registry.getInternalAvidAdSessions().size());
    }

    @Test
    public void emptyStateGoesOnlyToTheGivenSessions() throws Exception {
        // Copied before starting, so this test's sessions can be told apart from earlier ones.
        List<InternalAvidAdSession> open = new ArrayList<>(registry.getInternalAvidAdSessions());
        List<AvidDisplayAdSession> sessions = new ArrayList<>();
        List<WebView> views = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AvidDisplayAdSession session = AvidAdSessionManager.startAvidDisplayAdSession(activity,
                    new ExternalAvidAdSessionContext("3.7.7", false));
            WebView view = new WebView(activity);
            session.registerAdView(view, activity);
            sessions.add(session);
            views.add(view);
        }
        List<InternalAvidAdSession> started = new ArrayList<>(registry.getInternalAvidAdSessions());
        // Only this test's two sessions remain. The asserts assume the first of them is the one
        // showing views.get(0).
        started.removeAll(open);
        InternalAvidAdSession first = started.get(0);
        HashSet<String> ids = new HashSet<>();
        ids.add(first.getAvidAdSessionId());

        // Only the first session's id is passed, with rootView {"x":1} and an empty state
        // provider.
        new AvidEmptyPublishAsyncTask(new StateProvider() { }, registry, ids, new JSONObject("{\"x\":1}"), 5).execute();
        // Polls up to 100 times, 10 ms apart, about one second in all. It runs the main looper so
        // the task's result reaches the web view.
        for (int i = 0; i < 100 && shadowOf(views.get(0)).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        String published = shadowOf(views.get(0)).getLastLoadedUrl();
        assertTrue(published, published.startsWith("javascript:avidBridge.setNativeViewState({"));
        // The given JSON must appear as rootView in the published state.
        assertFalse(published.indexOf("\"rootView\":{\"x\":1}") < 0);
        // The second session was not in the id set, so its view loaded nothing.
        assertNull(shadowOf(views.get(1)).getLastLoadedUrl());
        // Ended so the shared registry is back to its baseline for other tests.
        for (AvidDisplayAdSession session : sessions) {
            session.endSession();
        }
    }
}
