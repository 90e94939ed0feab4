package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Edits the location retry state kept in {@link AdSettings}.
 */
public class SettingsEditor extends DelegatingEditor implements EditableSlotQ {

    SettingsEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public SettingsEditor setCounter(int counter) {
        putInt("LocationRetry.Counter", counter, true);
        return this;
    }

    public SettingsEditor setActive(boolean active) {
        putBoolean("LocationRetry.Active", active, true);
        return this;
    }
}
