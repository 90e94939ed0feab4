/*
 * Map settings that answer whether a feature, looked up by name, is enabled.
 */
package com.belronor.wxlib.map.settings.features;

import com.belronor.wxlib.map.settings.WSIMapSettings;

public interface WSIMapFeaturesSettings extends WSIMapSettings {

    boolean isFeatureEnabled(final String featureName);
}
