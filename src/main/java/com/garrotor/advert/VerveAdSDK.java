package com.garrotor.advert;

import android.content.Context;

import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.AdConfigBuilder;
import com.garrotor.advert.config.ConfigSettings;
import com.garrotor.advert.d.ExtendedFactory;
import com.garrotor.advert.d.SettingsProvider;
import com.garrotor.advert.demographics.DemographicProfile;

/**
 * The advert SDK: it holds the settings stores and the current config.
 */
public final class VerveAdSDK {

    private static VerveAdSDK instance;

    private Context appContext;

    private ExtendedFactory factory;

    private AdConfig config;

    private VerveAdSDK() {
    }

    public static synchronized VerveAdSDK instance() {
        if (instance == null) {
            instance = new VerveAdSDK();
        }
        return instance;
    }

    /**
     * True when the stored SDK mode is on (1); off (0) and unset (-1) are not.
     */
    public static boolean isOn(Context context) {
        return al33zq(context).getSupportSettings(context).getSdkMode() == 1;
    }

    /**
     * Makes the current config the one built from these config texts; null gives back the default.
     */
    public static void setConfig(ConfigSettings settings) {
        AdConfig config = new AdConfigBuilder().build(settings);
        synchronized (instance()) {
            instance.config = config;
        }
    }

    /**
     * The current config, the default until one is set; reached by reflection.
     */
    private static AdConfig or8sd(Context context) {
        synchronized (instance()) {
            if (instance.config == null) {
                instance.config = new AdConfigBuilder().build();
            }
            return instance.config;
        }
    }

    /**
     * The settings stores of the context's application; reached by reflection.
     */
    private static ExtendedFactory al33zq(Context context) {
        synchronized (instance()) {
            if (instance.factory == null || instance.appContext != context.getApplicationContext()) {
                instance.appContext = context.getApplicationContext();
                instance.factory = new SettingsProvider(instance.appContext);
            }
            return instance.factory;
        }
    }

    public DemographicProfile getUserDemographicsInternal(Context context) {
        return al33zq(context).getDemographicsSettings(context).getDemographics();
    }
}
