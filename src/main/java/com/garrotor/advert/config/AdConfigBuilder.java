package com.garrotor.advert.config;

/**
 * Builds the default {@link AdConfig}, with every view at its defaults.
 */
public class AdConfigBuilder {

    public AdConfig build() {
        AdConfig config = new AdConfig();
        config.populate();
        return config;
    }
}
