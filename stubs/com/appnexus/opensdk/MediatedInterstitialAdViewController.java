/*
 * Stand-in for the AppNexus SDK (not served here): the controller of a mediated interstitial,
 * also told when the shown ad is closed.
 */
package com.appnexus.opensdk;

public interface MediatedInterstitialAdViewController extends MediatedAdViewController {
    void onAdCollapsed();
}
