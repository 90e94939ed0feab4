/*
 * Collects the features loaded for one time and tracks whether that load has finished. Callers
 * report the outcome through onComplete, onNoData or onError, and isLoadComplete is true after any
 * of them. retry clears only the failure flag, so a failed bucket that never loaded reads as
 * incomplete again.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Data structure managing the load of features for a given time.
 * This class is NOT THREAD-SAFE.
 */
@NotThreadSafe
class FeatureTimeBucket {

    private final FeaturePool featurePool;
    private final Collection<Feature> features = new ArrayList<>();
    private volatile boolean loaded;
    private volatile boolean failed;

    FeatureTimeBucket(FeaturePool featurePool) {
        this.featurePool = Preconditions.checkNotNull(featurePool, "featurePool cannot be null");
    }

    public boolean isLoadComplete() {
        return loaded || failed;
    }

    public Collection<Feature> getFeatures() {
        // A read-only view, so features added by a later onComplete show through it.
        return Collections.unmodifiableCollection(features);
    }

    /**
     * Existing features are not cleared, so a second call appends.
     */
    void onComplete(Iterable<Feature> fragment) {
        for (final Feature feature : fragment) {
            // Each feature is passed through the pool, and whatever the pool returns is stored.
            features.add(featurePool.getFeature(feature));
        }

        loaded = true;
    }

    void onNoData() {
        loaded = true;
    }

    void onError() {
        failed = true;
    }

    void retry() {
        failed = false;
    }
}
