/*
 * Wraps a Layer and identifies it by that layer. Both identifier getters return the layer's
 * identifier, and equality and hashCode delegate to the wrapped layer. Only code in the same
 * package can create one, because the constructor is package-private.
 */
package com.belronor.wxlib.map.settings.rasterlayer;

import com.belronor.mapsdk.utils.ObjUtils;

public class LayerID {

    private final Layer layer;

    LayerID(Layer layer) {
        this.layer = layer;
    }

    public String getLayerIdentifier() {
        return layer.getLayerIdentifier();
    }

    public String getBackwardCompatibleLayerIdentifier() {
        return layer.getLayerIdentifier();
    }

    @Override
    public int hashCode() {
        return ObjUtils.hashCode(layer);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (LayerID.class != obj.getClass()) {
            return false;
        }
        LayerID other = (LayerID) obj;
        return ObjUtils.equals(layer, other.layer);
    }

}
