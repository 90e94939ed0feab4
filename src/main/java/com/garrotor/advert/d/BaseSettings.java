/*
 * Common base for the settings stores, adding migration on top of PreferenceBase. During migrate,
 * a store whose name is "PayloadManager.Settings" first empties ten payload preference files and
 * then copies entries through migrateEntries. Any other store only copies entries.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
abstract class BaseSettings<T extends DelegatingEditor> extends PreferenceBase<T> {

    BaseSettings(@NonNull Context context, Class<? extends T> editorClass) {
        super(context, editorClass);
    }

    @Override
    protected void migrate(@NonNull Context context, @NonNull SharedPreferences oldPrefs, @NonNull SharedPreferences.Editor newPrefs) {
        // The name comes from the subclass's getPreferenceName override, so only a subclass
        // returning exactly this string takes the clearing branch.
        if (getPreferenceName().equals("PayloadManager.Settings")) {
            clearPayloadPreferences(context);
            migrateEntries(context, oldPrefs, newPrefs);
        } else {
            migrateEntries(context, oldPrefs, newPrefs);
        }
    }

    @Override
    protected void clearPayloadPreferences(@NonNull Context context) {
        // Each name expands to "payload_<part>_settings"; for example "battery" gives
        // "payload_battery_settings".
        clearPreferences(context, String.format("payload_%s_settings", "applicationDetails"));
        clearPreferences(context, String.format("payload_%s_settings", "battery"));
        clearPreferences(context, String.format("payload_%s_settings", "demographics"));
        clearPreferences(context, String.format("payload_%s_settings", "device"));
        clearPreferences(context, String.format("payload_%s_settings", "heading"));
        clearPreferences(context, String.format("payload_%s_settings", "integrationDetails"));
        clearPreferences(context, String.format("payload_%s_settings", "location"));
        clearPreferences(context, String.format("payload_%s_settings", "processes"));
        clearPreferences(context, String.format("payload_%s_settings", "sessions"));
        clearPreferences(context, String.format("payload_%s_settings", "settings"));
    }

    private void clearPreferences(@NonNull Context context, String preferenceName) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        // Skips the edit when the file holds nothing. apply() writes in the background and does
        // not report whether the write failed.
        if (!pref.getAll().isEmpty()) {
            pref.edit().clear().apply();
        }
    }
}
