package com.garrotor.advert.config;

import com.garrotor.advert.VerveAdSDK;

/**
 * Gives the SDK a config built from the given view texts, and the default back.
 */
public class TestConfig {
    /**
     * A null config puts the SDK back on its default config.
     */
    public static void reset() {
        VerveAdSDK.setConfig(null);
    }

    /**
     * Views not set here stay at the ConfigSettings defaults. Call reset afterwards so later tests
     * see the default again.
     */
    public static void use(String appServer, String viewability, String exceptionReporting) {
        ConfigSettings settings = new ConfigSettings();
        settings.appServer = appServer;
        settings.viewability = viewability;
        settings.exceptionReporting = exceptionReporting;
        VerveAdSDK.setConfig(settings);
    }
}
