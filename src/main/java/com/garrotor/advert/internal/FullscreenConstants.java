package com.garrotor.advert.internal;

/**
 * What an AdActivity shows.
 */
public class FullscreenConstants {
    /**
     * Each value must differ from the other; a value that matches neither names no screen.
     */
    public static final int FULLSCREEN_VIDEO = 1;
    public static final int FULLSCREEN_INTERSTITIAL = 2;
}
