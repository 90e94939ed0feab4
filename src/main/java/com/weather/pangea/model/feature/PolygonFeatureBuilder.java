package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builds a polygon {@link Feature}.
 */
@NotThreadSafe
public class PolygonFeatureBuilder extends FeatureBuilder {

    public PolygonFeatureBuilder setPolygon(Polygon polygon) {
        // A later call replaces the polygon. Null throws before assigning, so the earlier geometry
        // stays.
        geometry = Preconditions.checkNotNull(polygon, "polygon cannot be null");
        return this;
    }
}
