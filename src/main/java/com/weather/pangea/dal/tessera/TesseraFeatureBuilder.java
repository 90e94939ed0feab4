package com.weather.pangea.dal.tessera;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeatureBuilder;
import com.weather.pangea.model.feature.PolygonFeatureBuilder;
import com.weather.pangea.model.feature.PolylineFeatureBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builder to aggregate the data needed to build a feature as it is parsed.
 */
@NotThreadSafe
class TesseraFeatureBuilder {

    /**
     * Property key for the ID.
     */
    private static final String ID_PROPERTY_KEY = "FeatureID";

    /**
     * Feature ID.
     */
    @Nullable
    String id;

    /**
     * Polygon.
     */
    @Nullable
    Polygon polygon;

    /**
     * Polyline.
     */
    @Nullable
    Polyline polyline;

    /**
     * Point.
     */
    @Nullable
    LatLng point;

    /**
     * Properties.
     */
    final Map<String, Object> properties = new HashMap<>();

    /**
     * Gives whether any of the feature have been set.
     *
     * @return {@code true} if any feature have been set
     */
    boolean isFeatureSet() {
        // The ID is left out on purpose; an ID alone does not count as a feature being set.
        return polygon != null || polyline != null || point != null;
    }

    /**
     * Builds a feature based on the data in this builder. It is expected for only one of the
     * possible types to be set.
     *
     * @return feature with the data provided
     */
    @CheckForNull
    Feature build() {
        // The ID is copied into the properties as well as set on the feature, so it appears under
        // "FeatureID" in both places.
        if (id != null) {
            properties.put(ID_PROPERTY_KEY, id);
        }
        // When more than one geometry is set, polygon wins over polyline and polyline over point.
        if (polygon != null) {
            return new PolygonFeatureBuilder()
                    .setPolygon(polygon)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        } else if (polyline != null) {
            return new PolylineFeatureBuilder()
                    .setPolyline(polyline)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        } else if (point != null) {
            return new PointFeatureBuilder()
                    .setGeoPoint(point)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        } else {
            // Returns null when no geometry was found, even if an ID or properties were read.
            return null;
        }
    }
}
