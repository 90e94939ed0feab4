/*
 * Resolves typed settings for one map from a shared table of settings groups keyed by mode,
 * falling back from the exact mode to broader groups. It also holds that map's view controller,
 * which stays null until setMapViewController is called.
 */
package com.belronor.wxlib.map;

import android.util.SparseArray;

import com.belronor.mapsdk.map.WSIMapView;
import com.belronor.wxlib.map.settings.WSIMapSettings;
import com.belronor.wxlib.map.settings.WSIMapSettingsHolder;

class WSIMapSettingsHolderImpl implements WSIMapSettingsHolder {

    private final SparseArray<WSIMapSettingsMode> mSettingsModeHolder;
    private final int mSettingsMode;

    private WSIMapView.WSIMapViewController mMapViewController;

    WSIMapSettingsHolderImpl(final int settingsMode, final SparseArray<WSIMapSettingsMode> settingsHolder) {
        mSettingsModeHolder = settingsHolder;
        mSettingsMode = settingsMode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R extends T, T extends WSIMapSettings> R getSettings(final Class<T> settingsClazz) {

        int modeKey = mSettingsMode;

        //If settings mode (base/event/overlay) does not have the settings class then
        //check the base settings mode
        if (!mSettingsModeHolder.get(modeKey).isSettingsExist(settingsClazz)) {
            // Masking keeps only the high byte, so mode 0x0203 falls back to key 0x0200. Every key
            // consulted must be present in the table, since get on a missing key yields null.
            modeKey &= 0xff00;
        }

        //If base group mode does not have the settings class then
        //check the common group mode
        if (!mSettingsModeHolder.get(modeKey).isSettingsExist(settingsClazz)) {
            modeKey = 256;
        }

        // Throws rather than returning null. The cast to R is unchecked, so a mismatched R fails
        // only at the caller.
        T settings = mSettingsModeHolder.get(modeKey).getSettings(settingsClazz);
        if (settings == null) {
            throw new NullPointerException("Null settings for map " + mSettingsMode);
        }
        return (R) settings;
    }

    @Override
    public WSIMapView.WSIMapViewController getMapViewController() {
        return mMapViewController;
    }

    @Override
    public void setMapViewController(final WSIMapView.WSIMapViewController mapViewController) {
        mMapViewController = mapViewController;
    }
}
