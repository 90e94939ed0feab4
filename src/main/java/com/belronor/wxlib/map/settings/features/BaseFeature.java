/*
 * Immutable feature record holding a name, a product id and an enabled status, where identity is
 * defined by the product id alone.
 */
package com.belronor.wxlib.map.settings.features;

import com.belronor.mapsdk.utils.ObjUtils;

/**
 * Basic functionality for Feature implements.
 */
/* package */class BaseFeature implements Feature {

    private final FeatureStatus mFeatureStatus;
    private final String mFeatureName;
    private final String mProductId;

    BaseFeature(final String featureName,
                final String productId,
                final FeatureStatus featureStatus) {

        mFeatureName = featureName;
        mProductId = productId;
        mFeatureStatus = featureStatus;
    }

    @Override
    public String getFeatureName() {
        return mFeatureName;
    }


    @Override
    public boolean isEnabled() {
        return mFeatureStatus == FeatureStatus.ENABLED;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the product id feeds the hash, matching equals; a null id hashes to 31.
        result = prime * result
                + ((mProductId == null) ? 0 : mProductId.hashCode());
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

        // Exact class comparison means subclass instances never equal a BaseFeature. Feature name
        // and status are ignored, so two features with the same product id are equal.
        if (BaseFeature.class != obj.getClass()) {
            return false;
        }

        BaseFeature that = (BaseFeature) obj;
        return (ObjUtils.equals(mProductId, that.mProductId));
    }
}
