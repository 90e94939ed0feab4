package com.garrotor.advert;

/**
 * The banner sizes an {@link AdView} can request.
 */
public class AdSize extends Size {
    /**
     * Widths and heights are in dp; AdView converts them to pixels.
     */
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize TABLET_BANNER = new AdSize(728, 90);

    /**
     * Private, so only the three sizes above exist.
     */
    private AdSize(int width, int height) {
        super(width, height);
    }
}
