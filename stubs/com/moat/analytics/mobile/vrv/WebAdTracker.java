/*
 * Stand-in for the ad-measurement SDK com.moat.analytics.mobile.vrv, which is not served here:
 * a tracker that only records whether it is tracking its web view.
 */
package com.moat.analytics.mobile.vrv;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebAdTracker {
    private final WeakReference<WebView> webView;
    private boolean tracking;

    WebAdTracker(WebView webView) {
        this.webView = new WeakReference<>(webView);
    }

    public void startTracking() {
        tracking = webView.get() != null;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
