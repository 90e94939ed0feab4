package com.belronor.wxlib.map;

/**
 * Supplies the parsed layer and overlay definitions.
 */
public interface WSIMapLayerDefinitionProvider {

    /**
     * Get layers and overlay definitions.
     * @return Map layers and overlays definitions.
     */
    MapLayersDefinitions getMapLayersDefinitions();
}
