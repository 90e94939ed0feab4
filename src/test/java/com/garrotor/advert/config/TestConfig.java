package com.garrotor.advert.config;

import com.garrotor.advert.VerveAdSDK;

import java.lang.reflect.Field;

/**
 * Makes the SDK's current config one built from the given view texts, and back to none.
 */
public class TestConfig {
    public static void reset() throws Exception {
        set(null);
    }

    public static void use(String privacy, String video, String interstitial) throws Exception {
        AdConfig config = new AdConfig();
        config.settings = new ConfigSettings();
        config.settings.privacy = privacy;
        config.settings.video = video;
        config.settings.interstitial = interstitial;
        config.populate();
        set(config);
    }

    private static void set(AdConfig config) throws Exception {
        Field field = VerveAdSDK.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(VerveAdSDK.instance(), config);
    }
}
