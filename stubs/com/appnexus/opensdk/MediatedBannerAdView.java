/*
 * Stand-in for the AppNexus SDK (not served here): a mediated banner, which gives the view that
 * AppNexus shows and reports to the controller.
 */
package com.appnexus.opensdk;

import android.app.Activity;
import android.view.View;

public interface MediatedBannerAdView extends MediatedAdView {
    View requestAd(MediatedBannerAdViewController controller, Activity activity, String parameter,
                   String uid, int width, int height, TargetingParameters targetingParameters);
}
