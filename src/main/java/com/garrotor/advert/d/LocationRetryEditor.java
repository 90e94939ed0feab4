package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Edits the location retry state kept in {@link LocationRetrySettings}.
 */
public class LocationRetryEditor extends DelegatingEditor implements LocationRetryEditable {

    LocationRetryEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public LocationRetryEditor setCounter(int counter) {
        putInt("LocationRetry.Counter", counter, true);
        return this;
    }

    public LocationRetryEditor setActive(boolean active) {
        putBoolean("LocationRetry.Active", active, true);
        return this;
    }
}
