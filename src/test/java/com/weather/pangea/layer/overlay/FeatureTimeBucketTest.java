package com.weather.pangea.layer.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeatureBuilder;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class FeatureTimeBucketTest {

    private static Feature point() {
        return new PointFeatureBuilder().setGeoPoint(new LatLng(1, 2)).setId("p").build();
    }

    @Test
    public void loadCompletesOnDataNoDataOrErrorUntilRetried() {
        // A bucket counts as complete after data, no data or an error. Retry makes it incomplete
        // again.
        FeatureTimeBucket bucket = new FeatureTimeBucket(new FeaturePool());
        assertFalse(bucket.isLoadComplete());
        bucket.onError();
        assertTrue(bucket.isLoadComplete());
        bucket.retry();
        assertFalse(bucket.isLoadComplete());
        bucket.onComplete(Collections.singletonList(point()));
        assertTrue(bucket.isLoadComplete());
        // Features compare by value, so a freshly built point equals the stored one.
        assertEquals(Collections.singletonList(point()), new ArrayList<>(bucket.getFeatures()));

        FeatureTimeBucket empty = new FeatureTimeBucket(new FeaturePool());
        empty.onNoData();
        assertTrue(empty.isLoadComplete());
        assertTrue(empty.getFeatures().isEmpty());
    }

    @Test
    public void bucketsOfOnePoolShareEqualFeatures() {
        FeaturePool pool = new FeaturePool();
        FeatureTimeBucket first = new FeatureTimeBucket(pool);
        FeatureTimeBucket second = new FeatureTimeBucket(pool);
        Feature original = point();

        first.onComplete(Collections.singletonList(original));
        second.onComplete(Collections.singletonList(point()));

        // Buckets sharing a pool hand back the instance first stored for an equal feature.
        assertSame(original, second.getFeatures().iterator().next());
    }
}
