/*
 * Stand-in for the ad-measurement SDK com.moat.analytics.mobile.vrv, which is not served here:
 * only the members the advert SDK calls.
 */
package com.moat.analytics.mobile.vrv;

import android.webkit.WebView;

public class MoatFactory {
    public static MoatFactory create() {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(WebView webView) {
        return new WebAdTracker(webView);
    }
}
