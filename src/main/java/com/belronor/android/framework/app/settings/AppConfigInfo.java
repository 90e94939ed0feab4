package com.belronor.android.framework.app.settings;

/**
 * Build-time configuration of the app.
 */
public final class AppConfigInfo {

    /**
     * Debug builds log more and fall back to test keys.
     */
    public static final boolean DEBUG = false;

    /**
     * Holds constants only and is never instantiated.
     */
    private AppConfigInfo() {
    }
}
