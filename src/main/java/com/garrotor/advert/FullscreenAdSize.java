package com.garrotor.advert;

/**
 * The sizes an {@link InterstitialAd} can request.
 */
public class FullscreenAdSize extends Size {
    public static final FullscreenAdSize PHONE = new FullscreenAdSize(320, 480);
    public static final FullscreenAdSize TABLET = new FullscreenAdSize(768, 1024);

    private FullscreenAdSize(int width, int height) {
        super(width, height);
    }
}
