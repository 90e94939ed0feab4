package com.garrotor.advert.config;

import com.garrotor.advert.VerveAdSDK;

/**
 * Gives the SDK a config built from the given view texts, and the default back.
 */
public class TestConfig {
    public static void reset() {
        VerveAdSDK.setConfig(null);
    }

    public static void use(String privacy, String video, String interstitial) {
        ConfigSettings settings = new ConfigSettings();
        settings.privacy = privacy;
        settings.video = video;
        settings.interstitial = interstitial;
        VerveAdSDK.setConfig(settings);
    }
}
