package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

public final class AdvertSettings extends BaseSettings<AdvertEditor> {

    AdvertSettings(@NonNull Context context) {
        super(context, AdvertEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "AdvertSettings";
    }

    @Override
    String getSeedKey() {
        return "qwoeiruty452";
    }
}
