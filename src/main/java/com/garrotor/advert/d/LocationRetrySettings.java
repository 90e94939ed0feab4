package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The location retry state: how many retries ran and whether retrying is active.
 */
public final class LocationRetrySettings extends BaseSettings<LocationRetryEditor> {

    LocationRetrySettings(@NonNull Context context) {
        super(context, LocationRetryEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "LocationRetry.Settings";
    }

    @Override
    String getSeedKey() {
        return "asdlkjqwe5610";
    }

    public int getCounter() {
        return getValue("LocationRetry.Counter", 0, true);
    }

    public boolean isActive() {
        return getValue("LocationRetry.Active", false, true);
    }
}
