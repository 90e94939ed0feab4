/*
 * Settings mode backed by the app's default SharedPreferences, with no required settings list and
 * mode id 256.
 */
package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belronor.wxlib.map.settings.WSIMapSettings;

import java.util.List;

class WSIMapSettingsDefaultMode extends WSIMapSettingsMode {

    WSIMapSettingsDefaultMode(Context context) {
        super(context);
    }

    @Override
    protected List<Class<? extends WSIMapSettings>> initRequiredSettings() {
        // Returns null rather than an empty list as the required settings.
        return null;
    }

    @Override
    public WSIMapSettingsMode clone() {
        // The copy is a new instance sharing the same context.
        return new WSIMapSettingsDefaultMode(mContext);
    }

    @Override
    protected SharedPreferences getSharedPreferences(int settingsMode) {
        // The settingsMode argument is not used; every mode value gets the same default
        // preferences.
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public int getModeId() {
        return 256;
    }
}
