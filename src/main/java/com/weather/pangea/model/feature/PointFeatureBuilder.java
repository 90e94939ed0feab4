package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builds a point {@link Feature}.
 */
@NotThreadSafe
public class PointFeatureBuilder extends FeatureBuilder {

    public PointFeatureBuilder setGeoPoint(LatLng geoPoint) {
        // A later call replaces the point. Null throws before assigning, so the earlier geometry
        // stays.
        geometry = Preconditions.checkNotNull(geoPoint, "geoPoint cannot be null");
        return this;
    }
}
