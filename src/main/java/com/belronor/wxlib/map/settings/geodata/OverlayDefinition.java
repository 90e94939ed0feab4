/*
 * Holds an overlay's id, its data provider and free-form provider parameters, and derives the geo
 * feature id from them. Equality and hashing use the id and parameters only, so two definitions
 * that differ only in data provider are equal.
 */
package com.belronor.wxlib.map.settings.geodata;

import com.belronor.mapsdk.utils.ObjUtils;
import com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider;

import java.util.Map;

public class OverlayDefinition {

    public static final String DATA_TYPE = "dataType";

    private String mId;

    private OverlayDataProvider mDataProvider;

    private Map<String, String> mDataProviderParameters;

    public String getId() {
        return mId;
    }

    public void setId(final String id) {
        mId = id;
    }

    public OverlayDataProvider getDataProvider() {
        return mDataProvider;
    }

    public void setDataProvider(final OverlayDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    public Map<String, String> getDataProviderParameters() {
        return mDataProviderParameters;
    }

    public void setDataProviderParameters(final Map<String, String> dataProviderParameters) {
        mDataProviderParameters = dataProviderParameters;
    }

    public String getGeoFeatureId() {
        // A present dataType key wins even when it maps to null. For example, id "storms" with
        // parameters {dataType=lightning} yields "lightning", while null parameters or no such key
        // yield "storms".
        return mDataProviderParameters != null && mDataProviderParameters.containsKey(DATA_TYPE)
                ? mDataProviderParameters.get(DATA_TYPE) : mId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses the same two fields that equals compares, keeping the two consistent.
        result = prime * result + ObjUtils.hashCode(mDataProviderParameters);
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class comparison means a subclass instance never equals an OverlayDefinition.
        if (OverlayDefinition.class != obj.getClass()) {
            return false;
        }

        OverlayDefinition that = (OverlayDefinition) obj;
        if (!ObjUtils.equals(mDataProviderParameters, that.mDataProviderParameters)) {
            return false;
        }
        return ObjUtils.equals(mId, that.mId);
    }
}
