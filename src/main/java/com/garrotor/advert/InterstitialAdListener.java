package com.garrotor.advert;

/**
 * Receives the outcome of an {@link InterstitialAd}'s request and its close.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(AdError error);

    void onAdClosed();

    void onNoAdReturned();
}
