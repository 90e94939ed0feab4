package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Keeps two location fixes: the stored reference fix (flag true) and the last fix (flag false).
 */
public final class LocationStore extends BaseSettings<LocationEditor> {

    LocationStore(@NonNull Context context) {
        super(context, LocationEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "Location.Settings";
    }

    @Override
    String getSeedKey() {
        return "lkjhgfpoi8823";
    }

    static String key(String name, boolean stored) {
        return (stored ? "stored_" : "last_") + name;
    }

    public boolean hasLocation(boolean stored) {
        return contains(key("latitude", stored)) && contains(key("longitude", stored));
    }

    public String getProvider(boolean stored) {
        return getValue(key("provider", stored), null, true);
    }

    public String getLatitude(boolean stored) {
        return getValue(key("latitude", stored), null, true);
    }

    public String getLongitude(boolean stored) {
        return getValue(key("longitude", stored), null, true);
    }

    public float getAccuracy(boolean stored) {
        return getValue(key("accuracy", stored), 0f, true);
    }

    public float getVerticalAccuracy(boolean stored) {
        return getValue(key("verticalAccuracy", stored), 0f, true);
    }

    public float getSpeed(boolean stored) {
        return getValue(key("speed", stored), 0f, true);
    }

    public float getBearing(boolean stored) {
        return getValue(key("bearing", stored), 0f, true);
    }

    public long getTime(boolean stored) {
        return getValue(key("time", stored), 0L, true);
    }

    public long getAltitudeBits(boolean stored) {
        return getValue(key("altitude", stored), 0L, true);
    }
}
