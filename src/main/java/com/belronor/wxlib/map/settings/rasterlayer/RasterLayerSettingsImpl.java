/*
 * Holds a layer, its time and data display modes, and the layer's transparency value in final
 * fields. The transparency is read once at construction. Equality and hashCode cover all four
 * values: the layer is compared with equals, and the modes are compared by reference.
 */
package com.belronor.wxlib.map.settings.rasterlayer;

class RasterLayerSettingsImpl implements RasterLayerSettings {

    private final Layer mLayer;
    private final LayerTimeDisplayMode mLayerDataTimeDirection;
    private final LayerDataDisplayMode mLayerDataDisplayMode;
    /**
     * If the layer's transparency later changes, this field keeps the value read at construction.
     * Settings created over the same layer at different times can then compare unequal.
     */
    private final int mTransparencyValue;

    RasterLayerSettingsImpl(final Layer layer, final LayerTimeDisplayMode layerTimeDisplayMode,
            final LayerDataDisplayMode layerDataDisplayMode) {

        mLayer = layer;
        // A null layer gets -1 instead of a transparency, so the constructor accepts null without
        // a NullPointerException. A non-null layer must return a non-null transparency.
        mTransparencyValue = mLayer == null ? -1 : mLayer.getTransparency().getTransparencyValue();
        mLayerDataTimeDirection = layerTimeDisplayMode;
        mLayerDataDisplayMode = layerDataDisplayMode;
    }

    @Override
    public Layer getRasterLayer() {
        return mLayer;
    }

    @Override
    public LayerTimeDisplayMode getLayerTimeDisplayMode() {
        return mLayerDataTimeDirection;
    }

    @Override
    public LayerDataDisplayMode getLayerDataDisplayMode() {
        return mLayerDataDisplayMode;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mLayer == null) ? 0 : mLayer.hashCode());
        result = prime * result + ((mLayerDataDisplayMode == null) ? 0 : mLayerDataDisplayMode.hashCode());
        result = prime * result + ((mLayerDataTimeDirection == null) ? 0 : mLayerDataTimeDirection.hashCode());
        // The int is added as is. A null layer therefore contributes 0 from the layer term and -1
        // here.
        result = prime * result + mTransparencyValue;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (RasterLayerSettingsImpl.class != obj.getClass())
            return false;
        RasterLayerSettingsImpl other = (RasterLayerSettingsImpl) obj;
        if (mLayer == null) {
            if (other.mLayer != null)
                return false;
        } else if (!mLayer.equals(other.mLayer))
            return false;
        // Modes are compared by reference, so equality relies on each mode value being one shared
        // instance.
        if (mLayerDataDisplayMode != other.mLayerDataDisplayMode)
            return false;
        if (mLayerDataTimeDirection != other.mLayerDataTimeDirection)
            return false;
        if( mTransparencyValue != other.mTransparencyValue) {
            return false;

        }
        return true;
    }

    @Override
    public String toString() {
        // The transparency is left out of the text, so two settings that differ only in
        // transparency print the same string.
        return RasterLayerSettingsImpl.class.getSimpleName() +
               " mLayer=" + mLayer + ", mLayerDataTimeDirection=" + mLayerDataTimeDirection +
               ", mLayerDataDisplayMode=" + mLayerDataDisplayMode;
    }

}
