package com.belronor.wxlib.map.settings.rasterlayer;

/**
 * A raster layer with the way its data and time are shown.
 */
public interface RasterLayerSettings {

    /**
     * The layer with its identifier and transparency.
     */
    Layer getRasterLayer();

    LayerTimeDisplayMode getLayerTimeDisplayMode();

    LayerDataDisplayMode getLayerDataDisplayMode();
}
