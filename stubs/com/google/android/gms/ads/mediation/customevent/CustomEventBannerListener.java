/*
 * Stand-in for the Google Mobile Ads SDK (not served here): how a banner custom event tells
 * mediation of its ad.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * Lacks the SDK's onAdOpened and onAdClosed callbacks.
 */
public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdLeftApplication();
}
