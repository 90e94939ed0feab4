package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

public final class SdkSettings extends BaseSettings<SdkEditor> {

    /**
     * Package-private, so only this package creates these settings.
     */
    SdkSettings(@NonNull Context context) {
        super(context, SdkEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "VerveAdSDK.SdkSettings";
    }

    @Override
    String getSeedKey() {
        return "zmxncbv3741";
    }

    /**
     * The third argument is false, so this reads the plain value, not an encrypted one.
     */
    public long getLong(String key, long defaultValue) {
        return getValue(key, defaultValue, false);
    }
}
