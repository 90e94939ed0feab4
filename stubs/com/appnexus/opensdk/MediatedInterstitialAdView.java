/*
 * Stand-in for the AppNexus SDK (not served here): a mediated interstitial, which loads, reports
 * to the controller, and is shown when ready.
 */
package com.appnexus.opensdk;

import android.app.Activity;

public interface MediatedInterstitialAdView extends MediatedAdView {
    void requestAd(MediatedInterstitialAdViewController controller, Activity activity, String parameter,
                   String uid, TargetingParameters targetingParameters);

    void show();

    boolean isReady();
}
