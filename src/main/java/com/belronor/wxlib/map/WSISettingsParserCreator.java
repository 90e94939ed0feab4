/*
 * Factory contract through which callers obtain a settings parser instance.
 */
package com.belronor.wxlib.map;

public interface WSISettingsParserCreator {
    WSISettingsParser createParser();
}
