package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Shares one instance among equal features, so features loaded again for other times take no
 * more memory.
 */
@NotThreadSafe
class FeaturePool {

    private final Map<Feature, Feature> features = new HashMap<>();

    /**
     * @return the pooled feature equal to the given one; the given one if there is none yet
     */
    Feature getFeature(Feature feature) {
        // putIfAbsent returns the feature already there, or null after storing this one. Pooled
        // features are never removed.
        Feature pooled = features.putIfAbsent(feature, feature);
        return pooled == null ? feature : pooled;
    }
}
