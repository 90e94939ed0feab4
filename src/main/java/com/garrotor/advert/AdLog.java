package com.garrotor.advert;

import android.util.Log;

/**
 * The SDK's log, one static method per level.
 */
public final class AdLog {
    /**
     * All SDK messages share this tag, so one log filter shows them all.
     */
    private static final String TAG = "VerveAdSDK";

    private AdLog() {
    }

    public static void debug(String message) {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
