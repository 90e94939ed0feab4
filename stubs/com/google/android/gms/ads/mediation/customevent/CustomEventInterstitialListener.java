/*
 * Stand-in for the Google Mobile Ads SDK (not served here): how an interstitial custom event tells
 * mediation of its ad.
 */
package com.google.android.gms.ads.mediation.customevent;

/**
 * Lacks the SDK's onAdClicked callback.
 */
public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
