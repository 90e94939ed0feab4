/*
 * Describes a raster layer by an id, an overlay data provider and a string map of provider
 * parameters. The past and future layer identifiers are looked up in that map under fixed keys,
 * and a null map is treated as having no entries. Equality and hashCode use only the id and the
 * parameter map, so two definitions that differ only in provider compare equal.
 */
package com.belronor.wxlib.map.settings.rasterlayer;

import com.belronor.mapsdk.utils.ObjUtils;
import com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider;

import java.util.Map;

public class LayerDefinition {
    /**
     * Lookups use plain map access, so parameter maps must hold exactly these key strings for the
     * past and future identifiers to be found.
     */
    public static final String FUTURE_PARAMETER_KEY = "QueryFutuerID";
    public static final String PAST_PARAMETER_KEY = "QueryPastID";

    private String id;

    private OverlayDataProvider mDataProvider;

    private Map<String, String> mDataProviderParameters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OverlayDataProvider getDataProvider() {
        return mDataProvider;
    }

    public void setDataProvider(OverlayDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    /**
     * The map is stored as passed rather than copied, so later changes the caller makes to it show
     * up in lookups, equality and hashCode.
     */
    public void setDataProviderParameters(Map<String, String> dataProviderParameters) {
        mDataProviderParameters = dataProviderParameters;
    }

    public boolean isFutureLayerSupported() {

        if (mDataProviderParameters == null) {
            return false;
        }

        // Only the key's presence counts. A key mapped to null still returns true here, while
        // getFutureLayerIdentifier returns null for it.
        return mDataProviderParameters.containsKey(FUTURE_PARAMETER_KEY);
    }

    public String getPastLayerIdentifier() {

        String res = null;

        if (mDataProviderParameters != null) {
            res = mDataProviderParameters.get(PAST_PARAMETER_KEY);
        }

        return res;
    }

    public String getFutureLayerIdentifier() {

        String res = null;

        if (mDataProviderParameters != null) {
            res = mDataProviderParameters.get(FUTURE_PARAMETER_KEY);
        }

        return res;
    }
    
    @Override
    public String toString() {
        return LayerDefinition.class.getSimpleName() +
               " id=" + id + ", dataProviderParameters=" + mDataProviderParameters;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal definitions always get equal
        // hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ObjUtils.hashCode(mDataProviderParameters);
        result = prime * result + ObjUtils.hashCode(id);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (LayerDefinition.class != obj.getClass()) {
            return false;
        }
        LayerDefinition other = (LayerDefinition) obj;
        if (!ObjUtils.equals(mDataProviderParameters, other.mDataProviderParameters)) {
            return false;
        }
        if (!ObjUtils.equals(id, other.id)) {
            return false;
        }
        return true;
    }
}
