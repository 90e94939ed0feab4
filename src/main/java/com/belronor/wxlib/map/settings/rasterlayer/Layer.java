package com.belronor.wxlib.map.settings.rasterlayer;

/**
 * A raster layer: its identifier and transparency.
 */
public class Layer {

    private final String mLayerIdentifier;

    private final Transparency mTransparency;

    /**
     * Both values are fixed once the layer is made.
     */
    public Layer(String layerIdentifier, Transparency transparency) {
        mLayerIdentifier = layerIdentifier;
        mTransparency = transparency;
    }

    public String getLayerIdentifier() {
        return mLayerIdentifier;
    }

    public Transparency getTransparency() {
        return mTransparency;
    }

    /**
     * A layer's transparency value.
     */
    public static class Transparency {

        private final int mTransparencyValue;

        /**
         * Kept as given; no range is checked here.
         */
        public Transparency(int transparencyValue) {
            mTransparencyValue = transparencyValue;
        }

        public int getTransparencyValue() {
            return mTransparencyValue;
        }
    }
}
