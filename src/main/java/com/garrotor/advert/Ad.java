package com.garrotor.advert;

/**
 * An ad the ad server returned: its markup.
 */
public class Ad {
    /**
     * The markup the view's controller loads.
     */
    private final String markup;

    public Ad(String markup) {
        this.markup = markup;
    }

    public String getMarkup() {
        return markup;
    }
}
