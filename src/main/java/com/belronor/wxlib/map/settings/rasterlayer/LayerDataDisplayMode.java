package com.belronor.wxlib.map.settings.rasterlayer;

/**
 * How a layer's data is shown: one frame or a loop of frames.
 */
public enum LayerDataDisplayMode {
    STATIC,
    /**
     * Plays the layer's frames in turn.
     */
    LOOP
}
