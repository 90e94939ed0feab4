package com.belronor.android.framework.app.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each settings class of the app, made on its first request.
 */
public class WSIAppSettingsManager {

    private final Map<Class<?>, Object> mSettings = new HashMap<Class<?>, Object>();

    /**
     * Each settings class needs an accessible no-argument constructor, or this throws
     * IllegalArgumentException. The lock keeps one instance per class.
     */
    public synchronized <T> T getSettings(Class<T> settingsClass) {
        Object settings = mSettings.get(settingsClass);
        if (settings == null) {
            try {
                settings = settingsClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("No settings of class " + settingsClass, e);
            }
            mSettings.put(settingsClass, settings);
        }
        return settingsClass.cast(settings);
    }
}
