/*
 * Wraps another Editor and forwards every call to it. Each method discards the delegate's return
 * value and returns this wrapper, so chained calls stay on the wrapper. Subclasses add named
 * setters that call these put methods with fixed keys.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;

public abstract class DelegatingEditor implements Editor {

    /**
     * The only state. Every write goes to this editor, so all wrappers built around the same
     * delegate share its pending changes.
     */
    private final Editor delegate;

    DelegatingEditor(@NonNull Editor editor) {
        delegate = editor;

    }

    @Override
    public Editor putString(String key, String value, boolean secure) {
        delegate.putString(key, value, secure);
        return this;
    }

    @Override
    public Editor putInt(String key, int value, boolean secure) {
        delegate.putInt(key, value, secure);
        return this;
    }

    @Override
    public Editor putLong(String key, long value, boolean secure) {
        delegate.putLong(key, value, secure);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value, boolean secure) {
        delegate.putFloat(key, value, secure);
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value, boolean secure) {
        delegate.putBoolean(key, value, secure);
        return this;
    }

    @Override
    public Editor remove(String key) {
        delegate.remove(key);
        return this;
    }

    // Clears the delegate and commits right away.
    @Override
    public Editor clear() {
        // Since the clear is committed right away, puts made after clear() are saved by a later,
        // separate commit or apply. ApiEditor overrides this method with different behaviour.
        delegate.clear().commit();
        return this;
    }

    @Override
    public Editor commit() {
        delegate.commit();
        return this;
    }

    @Override
    public Editor apply() {
        delegate.apply();
        return this;
    }
}
