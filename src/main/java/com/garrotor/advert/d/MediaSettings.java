package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

public final class MediaSettings extends BaseSettings<MediaEditor> {

    /**
     * Package-private, so only this package creates these settings.
     */
    MediaSettings(@NonNull Context context) {
        super(context, MediaEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "MediaSettings";
    }

    @Override
    String getSeedKey() {
        return "plokijuh9021";
    }
}
