package com.garrotor.advert;

/**
 * An ad the ad server returned: its keyword and markup.
 */
public class Ad {
    private final String keyword;
    private final String markup;

    public Ad(String keyword, String markup) {
        this.keyword = keyword;
        this.markup = markup;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMarkup() {
        return markup;
    }
}
