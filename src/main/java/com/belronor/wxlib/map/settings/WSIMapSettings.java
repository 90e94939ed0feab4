package com.belronor.wxlib.map.settings;

/**
 * Marks one kind of map settings, looked up by its interface class.
 */
public interface WSIMapSettings {
}
