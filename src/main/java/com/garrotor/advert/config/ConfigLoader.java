package com.garrotor.advert.config;

import android.content.Context;

import com.garrotor.advert.VerveAdSDK;

import java.lang.reflect.Method;

/**
 * Loads the SDK config from {@link VerveAdSDK} through reflection.
 * {@hide}
 */
public abstract class ConfigLoader {
    /**
     * Asks VerveAdSDK for its config through a private static method found by reflection. Any
     * failure, including a bad cast of the result, gives a fresh default config instead of an
     * exception.
     */
    protected static AdConfig loadConfig(Context c) {
        try {
            final Method method = VerveAdSDK.class.getDeclaredMethod("or8sd", Context.class);
            method.setAccessible(true);

            return (AdConfig) method.invoke(null, c);
        } catch (Exception e) {
            // fall back to the default config
            return new AdConfigBuilder().build();
        }
    }
}
