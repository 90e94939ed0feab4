/*
 * Chainable write interface shared by all editors. Each put takes a secure flag, and T is the type
 * returned for chaining.
 */
package com.garrotor.advert.d;

public interface Editor<T extends Editor> {

    T remove(String key);

    T putString(String key, String value, boolean secure);

    T putInt(String key, int value, boolean secure);

    T putLong(String key, long value, boolean secure);

    T putFloat(String key, float value, boolean secure);

    T putBoolean(String key, boolean value, boolean secure);

    T clear();

    T apply();

    T commit();
}
