package com.weather.pangea.model.feature;

import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builds a polyline {@link Feature}.
 */
@NotThreadSafe
public class PolylineFeatureBuilder extends FeatureBuilder {

    public PolylineFeatureBuilder setPolyline(Polyline polyline) {
        // A later call replaces the polyline. Null throws before assigning, so the earlier
        // geometry stays.
        geometry = Preconditions.checkNotNull(polyline, "polyline cannot be null");
        return this;
    }
}
