package com.aldevio.avid.library.verve.session;

import android.app.Activity;
import android.view.View;

import com.aldevio.avid.library.verve.registration.AvidAdSessionRegistry;
import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;

/**
 * The handle of a display ad's viewability session.
 */
public class AvidDisplayAdSession {
    private final InternalAvidAdSession session;
    private final AvidAdSessionRegistry registry;

    AvidDisplayAdSession(InternalAvidAdSession session, AvidAdSessionRegistry registry) {
        this.session = session;
        this.registry = registry;
    }

    /**
     * A second call replaces the ad view and activity; friendly obstructions instead accumulate.
     */
    public void registerAdView(View adView, Activity activity) {
        session.registerAdView(adView, activity);
    }

    public void registerFriendlyObstruction(View view) {
        session.registerFriendlyObstruction(view);
    }

    /**
     * Drops the session's views and takes it out of the registry.
     */
    public void endSession() {
        // Views are dropped first, so a snapshot taken before unregister sees the session with no
        // ad view, and commands to it go nowhere.
        session.end();
        registry.unregister(session);
    }
}
