package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.belronor.wxlib.map.settings.WSIMapSettings;
import com.belronor.wxlib.map.settings.WSIMapSettingsHolder;

/**
 * Base of the settings that are filled from XML and kept in the mode's SharedPreferences. The
 * context and holder are taken for settings that need them; these keep only the preferences.
 */
abstract class AbstractWSIMapSettingsImpl implements WSIMapSettings, WSISettingsParserCreator {

    protected final SharedPreferences mPrefs;

    /**
     * The context and holder are taken only to share one constructor signature; WSIMapSettingsMode
     * passes a null holder.
     */
    AbstractWSIMapSettingsImpl(Context context, WSIMapSettingsHolder settingsHolder, SharedPreferences prefs) {
        mPrefs = prefs;
    }
}
