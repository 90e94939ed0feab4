/*
 * Editor for SplashAdSettings that stores a last splash-ad time as a long and a
 * paused-for-splash-ad flag, each with the secure flag set.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;

public class SplashAdEditor extends DelegatingEditor implements SplashAdEditable {
    SplashAdEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    /**
     * Stores the lastFrame value under "splashad_last", the key SplashAdSettings.getSplashAdLast
     * reads.
     */
    public SplashAdEditor setSplashAdLast(long lastFrame) {
        putLong("splashad_last", lastFrame, true);
        return this;
    }

    public SplashAdEditor setPausedForSplashAd(boolean pausedForSplashAd) {
        putBoolean("SplashAdActivity.PausedForSplashAd", pausedForSplashAd, true);
        return this;
    }
}
