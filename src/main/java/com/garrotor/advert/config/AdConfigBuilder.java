package com.garrotor.advert.config;

/**
 * Builds an {@link AdConfig} from its config texts; with none, every view is at its defaults.
 */
public class AdConfigBuilder {

    public AdConfig build() {
        return build(null);
    }

    public AdConfig build(ConfigSettings settings) {
        AdConfig config = new AdConfig();
        config.settings = settings;
        config.populate();
        return config;
    }
}
