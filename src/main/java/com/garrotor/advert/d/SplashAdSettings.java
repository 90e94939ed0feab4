/*
 * Preference store named "SplashAd". Its getter reads the long stored by
 * SplashAdEditor.setSplashAdLast, passing 0 as the default.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

public final class SplashAdSettings extends BaseSettings<SplashAdEditor> {

    SplashAdSettings(@NonNull Context context) {
        super(context, SplashAdEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "SplashAd";
    }

    @Override
    String getSeedKey() {
        return "yuiweggfasdf";
    }

    public long getSplashAdLast() {
        return getValue("splashad_last", 0L, true);
    }
}
