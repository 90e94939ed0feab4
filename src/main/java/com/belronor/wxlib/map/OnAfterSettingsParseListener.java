/*
 * Callback run after settings parsing, told whether parsing succeeded.
 */
package com.belronor.wxlib.map;

interface OnAfterSettingsParseListener {
    void onAfterSettingsParse(boolean success);
}
