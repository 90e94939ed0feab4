package com.garrotor.advert;

/**
 * Receives the outcome of an {@link AdView}'s request.
 */
public interface AdListener {
    void onAdLoaded(AdResponse response);

    void onAdError(AdError error);

    /**
     * The server answered but sent no ad; the response's ad is null.
     */
    void onNoAdReturned(AdResponse response);

    /**
     * The ad's page has finished loading in the view.
     */
    void onAdPageFinished();
}
