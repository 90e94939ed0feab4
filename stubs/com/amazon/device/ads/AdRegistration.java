/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): the app's
 * registration under its application key, and its test-mode switch (logging does nothing).
 */
package com.amazon.device.ads;

import android.content.Context;
import android.text.TextUtils;

public final class AdRegistration {

    private static AdRegistration sInstance;
    private static boolean sTesting;

    private final String mAppKey;

    private AdRegistration(String appKey) {
        mAppKey = appKey;
    }

    /**
     * Registers the app under the key (a new key replaces the last).
     *
     * @throws IllegalArgumentException for an empty key
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("empty application key");
        }
        if (sInstance == null || !sInstance.mAppKey.equals(appKey)) {
            sInstance = new AdRegistration(appKey);
        }
        return sInstance;
    }

    static synchronized boolean isRegistered() {
        return sInstance != null;
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
        sTesting = enable;
    }

    public static boolean isTestMode() {
        return sTesting;
    }

    public static String getVersion() {
        return "stand-in-1.0";
    }
}
