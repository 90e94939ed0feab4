package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Writes a location fix into one of the two slots of {@link LocationStore}: the stored reference
 * fix (true) or the last fix (false).
 */
public class LocationEditor extends DelegatingEditor implements LocationEditable {

    LocationEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public LocationEditor setProvider(String provider, boolean stored) {
        putString(LocationStore.key("provider", stored), provider, true);
        return this;
    }

    public LocationEditor setLatitude(String latitude, boolean stored) {
        putString(LocationStore.key("latitude", stored), latitude, true);
        return this;
    }

    public LocationEditor setLongitude(String longitude, boolean stored) {
        putString(LocationStore.key("longitude", stored), longitude, true);
        return this;
    }

    public LocationEditor setAccuracy(float accuracy, boolean stored) {
        putFloat(LocationStore.key("accuracy", stored), accuracy, true);
        return this;
    }

    public LocationEditor setVerticalAccuracy(float verticalAccuracy, boolean stored) {
        putFloat(LocationStore.key("verticalAccuracy", stored), verticalAccuracy, true);
        return this;
    }

    public LocationEditor setSpeed(float speed, boolean stored) {
        putFloat(LocationStore.key("speed", stored), speed, true);
        return this;
    }

    public LocationEditor setBearing(float bearing, boolean stored) {
        putFloat(LocationStore.key("bearing", stored), bearing, true);
        return this;
    }

    public LocationEditor setTime(long time, boolean stored) {
        putLong(LocationStore.key("time", stored), time, true);
        return this;
    }

    public LocationEditor setAltitudeBits(long altitudeBits, boolean stored) {
        putLong(LocationStore.key("altitude", stored), altitudeBits, true);
        return this;
    }
}
