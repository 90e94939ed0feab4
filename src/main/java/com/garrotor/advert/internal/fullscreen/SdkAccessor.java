package com.garrotor.advert.internal.fullscreen;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.AdConfigBuilder;
import com.garrotor.advert.internal.AdUtils;

import java.lang.reflect.Method;

/**
 * Reads the SDK configuration without going through a public entry point.
 */
class SdkAccessor {
    /**
     * Reads the AdConfig through VerveAdSDK's private "or8sd" method.
     * Falls back to a newly built config if that fails.
     */
    @NonNull
    static AdConfig loadConfig() {
        try {
            Method configMethod = VerveAdSDK.class.getDeclaredMethod("or8sd", Context.class);
            configMethod.setAccessible(true);
            // Static method, so it is invoked with a null receiver.
            return (AdConfig) configMethod.invoke(null, AdUtils.getAppContext());
        } catch (Exception e) {
        }

        // Never returns null: any reflection failure yields a default config.
        return new AdConfigBuilder().build();
    }
}
