/*
 * Holds two id-keyed maps, one of raster layer definitions and one of overlay definitions, both
 * empty at construction. createParser hands this object to a MapLayersDefinitionsParser, whose
 * listeners replace each map through the setters when the matching XML section ends.
 */
package com.belronor.wxlib.map;

import com.belronor.wxlib.map.settings.geodata.OverlayDefinition;
import com.belronor.wxlib.map.settings.rasterlayer.LayerDefinition;

import java.util.HashMap;
import java.util.Map;

class MapLayersDefinitions implements WSISettingsParserCreator {
    private Map<String, LayerDefinition> layerDefinitions;
    private Map<String, OverlayDefinition> overlayDefinitions;

    public MapLayersDefinitions() {
        layerDefinitions = new HashMap<String, LayerDefinition>();
        overlayDefinitions = new HashMap<String, OverlayDefinition>();
    }

    public Map<String, LayerDefinition> getLayerDefinitions() {
        return layerDefinitions;
    }

    /**
     * Replaces the map reference, so a map returned by an earlier getter call is no longer the one
     * held here.
     */
    public void setLayerDefinitions(Map<String, LayerDefinition> layerDefinitions) {
        this.layerDefinitions = layerDefinitions;
    }

    public Map<String, OverlayDefinition> getOverlayDefinitions() {
        return overlayDefinitions;
    }

    public void setOverlayDefinitions(Map<String, OverlayDefinition> overlayDefinitions) {
        this.overlayDefinitions = overlayDefinitions;
    }

    @Override
    public WSISettingsParser createParser() {
        // Each call builds a new parser bound to this instance, so its parse results land here.
        return new MapLayersDefinitionsParser(this);
    }
}
