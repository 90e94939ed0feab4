package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.belronor.wxlib.map.settings.WSIMapSettings;
import com.belronor.wxlib.map.settings.features.WSIMapFeaturesSettings;
import com.belronor.wxlib.map.settings.measurementunits.WSIMapMeasurementUnitsSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A settings mode: the kinds of settings it holds, made on first use with the mode's preferences.
 */
abstract class WSIMapSettingsMode {

    protected final Context mContext;

    /**
     * Settings are made lazily and cached by class; guarded by getSettings's lock.
     */
    private final Map<Class<?>, WSIMapSettings> mSettings = new HashMap<Class<?>, WSIMapSettings>();

    private List<Class<? extends WSIMapSettings>> mRequiredSettings;

    /**
     * A separate flag is needed because initRequiredSettings may return null, meaning every kind,
     * so a null list cannot mark "not asked yet".
     */
    private boolean mRequiredSettingsInitialized;

    WSIMapSettingsMode(Context context) {
        mContext = context;
    }

    /**
     * The kinds of settings this mode holds; null means every kind.
     */
    protected abstract List<Class<? extends WSIMapSettings>> initRequiredSettings();

    @Override
    public abstract WSIMapSettingsMode clone();

    protected abstract SharedPreferences getSharedPreferences(int settingsMode);

    public abstract int getModeId();

    public boolean isSettingsExist(Class<? extends WSIMapSettings> settingsClass) {
        // Creates and caches the settings as a side effect when the kind is allowed.
        return getSettings(settingsClass) != null;
    }

    /**
     * Null when this mode does not hold that kind of settings.
     */
    public synchronized <T extends WSIMapSettings> T getSettings(Class<T> settingsClass) {
        if (!mRequiredSettingsInitialized) {
            // Asked once, on the first lookup rather than in the constructor, so a subclass's
            // fields are set by then.
            mRequiredSettings = initRequiredSettings();
            mRequiredSettingsInitialized = true;
        }
        WSIMapSettings settings = mSettings.get(settingsClass);
        // A kind outside the required list stays null and is never created.
        if (settings == null && (mRequiredSettings == null || mRequiredSettings.contains(settingsClass))) {
            final SharedPreferences prefs = getSharedPreferences(getModeId());
            // Only these two kinds can be made; any other allowed class yields null, is not
            // cached, and is tried again on each call.
            if (settingsClass == WSIMapFeaturesSettings.class) {
                settings = new WSIMapFeaturesSettingsImpl(mContext, null, prefs);
            } else if (settingsClass == WSIMapMeasurementUnitsSettings.class) {
                settings = new WSIMapMeasurementUnitsSettingsImpl(mContext, null, prefs);
            }
            if (settings != null) {
                mSettings.put(settingsClass, settings);
            }
        }
        // cast passes null through, so a kind not held returns null.
        return settingsClass.cast(settings);
    }
}
