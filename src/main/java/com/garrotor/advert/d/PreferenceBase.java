package com.garrotor.advert.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Set;

/**
 * A settings store over its own SharedPreferences file, named by the store's seed key. Secure
 * values are kept encrypted by {@link Crypto}, as Base64 text. Entries left in an older file named
 * by the preference name are moved into the store on creation.
 */
abstract class PreferenceBase<T> {

    private final SharedPreferences preferences;

    private final Crypto crypto = new Crypto();

    private final T editor;

    PreferenceBase(@NonNull Context context, Class<? extends T> editorClass) {
        // The constructor calls the abstract getters before any subclass field is set, so
        // getSeedKey and getPreferenceName must return constants.
        preferences = context.getSharedPreferences(getSeedKey(), Context.MODE_PRIVATE);

        SharedPreferences oldPrefs = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        // Migration runs only while the old file has entries. The new file is committed before the
        // old one is cleared, so an interrupted run keeps the data in the old file and migrates it
        // again.
        if (!oldPrefs.getAll().isEmpty()) {
            SharedPreferences.Editor newPrefs = preferences.edit();
            migrate(context, oldPrefs, newPrefs);
            newPrefs.commit();
            oldPrefs.edit().clear().commit();
        }

        try {
            // The editor class must declare a constructor taking exactly Editor. Any reflection
            // failure becomes an IllegalStateException.
            Constructor<? extends T> constructor = editorClass.getDeclaredConstructor(Editor.class);
            constructor.setAccessible(true);
            // One editor serves the store for its whole life.
            editor = constructor.newInstance(new PreferenceEditor());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    abstract String getPreferenceName();

    abstract String getSeedKey();

    protected abstract void migrate(@NonNull Context context, @NonNull SharedPreferences oldPrefs, @NonNull SharedPreferences.Editor newPrefs);

    protected abstract void clearPayloadPreferences(@NonNull Context context);

    /**
     * Copies every old entry into the store as a secure value.
     */
    protected void migrateEntries(@NonNull Context context, @NonNull SharedPreferences oldPrefs, @NonNull SharedPreferences.Editor newPrefs) {
        for (Map.Entry<String, ?> entry : oldPrefs.getAll().entrySet()) {
            // Null values are skipped. Every value is stored as encrypted text, so an old int 5
            // becomes "5" and must then be read as secure.
            if (entry.getValue() != null) {
                newPrefs.putString(entry.getKey(), crypto.encrypt(String.valueOf(entry.getValue())));
            }
        }
    }

    /**
     * The context is ignored, and every call returns the same shared editor.
     */
    public T edit(Context context) {
        return editor;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    Set<String> getKeys() {
        return preferences.getAll().keySet();
    }

    @Nullable
    String getValue(String key, @Nullable String defaultValue, boolean secure) {
        try {
            // A stored value that is not a string throws ClassCastException, which gives the
            // default.
            String value = secure ? crypto.decrypt(preferences.getString(key, null)) : preferences.getString(key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    boolean getValue(String key, boolean defaultValue, boolean secure) {
        try {
            if (secure) {
                String value = getValue(key, null, true);
                // Any text other than "true", ignoring case, reads as false, not as the default.
                return value != null ? Boolean.parseBoolean(value) : defaultValue;
            }
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    int getValue(String key, int defaultValue, boolean secure) {
        try {
            // A missing secure value passes null to parseInt, whose NumberFormatException gives
            // the default. Long.parseLong behaves the same way.
            return secure ? Integer.parseInt(getValue(key, null, true)) : preferences.getInt(key, defaultValue);
        } catch (ClassCastException | NumberFormatException e) {
            return defaultValue;
        }
    }

    long getValue(String key, long defaultValue, boolean secure) {
        try {
            return secure ? Long.parseLong(getValue(key, null, true)) : preferences.getLong(key, defaultValue);
        } catch (ClassCastException | NumberFormatException e) {
            return defaultValue;
        }
    }

    float getValue(String key, float defaultValue, boolean secure) {
        try {
            return secure ? Float.parseFloat(getValue(key, null, true)) : preferences.getFloat(key, defaultValue);
        } catch (ClassCastException | NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * Writes to the store's file; secure values go in encrypted, as text.
     */
    private final class PreferenceEditor implements Editor {

        /**
         * This single editor is reused, so changes build up until apply or commit, including
         * changes left by earlier callers.
         */
        private final SharedPreferences.Editor editor = preferences.edit();

        @Override
        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public Editor putString(String key, String value, boolean secure) {
            editor.putString(key, secure && value != null ? crypto.encrypt(value) : value);
            return this;
        }

        @Override
        public Editor putInt(String key, int value, boolean secure) {
            // Secure numbers and booleans are stored as encrypted text, for example 42 as "42".
            // They must be read back with secure true.
            return secure ? putString(key, String.valueOf(value), true) : put(editor.putInt(key, value));
        }

        @Override
        public Editor putLong(String key, long value, boolean secure) {
            return secure ? putString(key, String.valueOf(value), true) : put(editor.putLong(key, value));
        }

        @Override
        public Editor putFloat(String key, float value, boolean secure) {
            return secure ? putString(key, String.valueOf(value), true) : put(editor.putFloat(key, value));
        }

        @Override
        public Editor putBoolean(String key, boolean value, boolean secure) {
            return secure ? putString(key, String.valueOf(value), true) : put(editor.putBoolean(key, value));
        }

        /**
         * Lets the platform editor's chained result be turned into this editor within one
         * expression.
         */
        private Editor put(SharedPreferences.Editor ignored) {
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public Editor apply() {
            editor.apply();
            return this;
        }

        @Override
        public Editor commit() {
            // The result of commit is dropped, so a failed write is not reported.
            editor.commit();
            return this;
        }
    }
}
