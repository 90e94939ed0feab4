/*
 * Callback run once the map settings have been initialized.
 */
package com.belronor.wxlib.map;

interface OnWSIMapSettingsInitializedListener {
    void onSettingsInitialized();
}
