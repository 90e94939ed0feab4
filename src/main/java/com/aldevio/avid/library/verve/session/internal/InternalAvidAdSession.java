package com.aldevio.avid.library.verve.session.internal;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.aldevio.avid.library.verve.session.ExternalAvidAdSessionContext;
import com.aldevio.avid.library.verve.session.internal.trackingwebview.AvidJavaScriptResourceInjector;
import com.aldevio.avid.library.verve.weakreference.AvidActivity;
import com.aldevio.avid.library.verve.weakreference.AvidView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One viewability session: its id, the ad view and activity it watches (held weakly) and the
 * friendly obstructions. Commands are published into the ad's web view.
 */
public class InternalAvidAdSession implements AvidJavaScriptResourceInjector {
    /**
     * Random per instance and fixed for the session's whole life, ending included.
     */
    private final String avidAdSessionId = UUID.randomUUID().toString();
    private final ExternalAvidAdSessionContext sessionContext;
    /**
     * These holders start empty and are reused: registerAdView and end change their referent
     * instead of replacing them.
     */
    private final AvidView<View> adView = new AvidView<>(null);
    private final AvidActivity activity = new AvidActivity(null);
    /**
     * Grows with each registerFriendlyObstruction call, duplicates included, until end clears it.
     */
    private final List<AvidView<View>> friendlyObstructions = new ArrayList<>();

    public InternalAvidAdSession(ExternalAvidAdSessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public String getAvidAdSessionId() {
        return avidAdSessionId;
    }

    public void registerAdView(View view, Activity activity) {
        adView.set(view);
        this.activity.set(activity);
    }

    public void registerFriendlyObstruction(View view) {
        friendlyObstructions.add(new AvidView<>(view));
    }

    /**
     * After this the ad view is null, so later injections do nothing; the id stays the same.
     */
    public void end() {
        adView.set(null);
        activity.set(null);
        friendlyObstructions.clear();
    }

    /**
     * Hands the view state taken at the given time to the ad's viewability script.
     */
    public void publishEmptyNativeViewStateCommand(String command, double timestamp) {
        injectJavaScriptResource(command);
    }

    @Override
    public void injectJavaScriptResource(String resourceContent) {
        View view = adView.get();
        // Only a WebView ad view runs the command; any other view, or none (never registered or
        // ended), drops it. WebView calls must be made on the main thread.
        if (view instanceof WebView) {
            ((WebView) view).loadUrl("javascript:" + resourceContent);
        }
    }
}
