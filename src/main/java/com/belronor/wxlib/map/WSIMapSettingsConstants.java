/*
 * Names of the XML files for the master map skin and the map layer settings.
 */
package com.belronor.wxlib.map;

interface WSIMapSettingsConstants {
    String MASTER_MAP_SKIN_CONFIG_XML_FILE_NAME = "master_skin.xml";
    String MAP_LAYERS_CONFIG_XML_FILE_NAME = "maplayers_config.xml";
}
