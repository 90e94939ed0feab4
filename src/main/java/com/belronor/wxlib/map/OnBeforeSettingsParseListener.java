/*
 * Callback run before settings parsing, given the master skin XML.
 */
package com.belronor.wxlib.map;

interface OnBeforeSettingsParseListener {
    void onBeforeSettingsParse(String masterSkinXml);
}
