package com.weather.pangea.model.feature;

import com.weather.pangea.util.ObjectUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A geographic feature: a point, polyline or polygon with an optional ID and its properties.
 * Built with {@link PointFeatureBuilder}, {@link PolylineFeatureBuilder} or
 * {@link PolygonFeatureBuilder}.
 */
@Immutable
public final class Feature {

    @Nullable
    private final String id;
    private final Object geometry;
    private final Map<String, Object> properties;

    /**
     * Package-private, so features come from the builders, which require a geometry.
     */
    Feature(@Nullable String id, Object geometry, Map<String, Object> properties) {
        this.id = id;
        this.geometry = geometry;
        // The map is copied, so the caller's later changes do not alter equality or the hash code.
        this.properties = Collections.unmodifiableMap(new HashMap<>(properties));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Feature)) {
            return false;
        }
        Feature that = (Feature) o;
        // Equality covers the id, geometry and all properties, so FeaturePool shares only features
        // equal in all three.
        return ObjectUtils.equalsWithNull(id, that.id) && geometry.equals(that.geometry)
                && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (id == null ? 0 : id.hashCode()) + geometry.hashCode()) + properties.hashCode();
    }

    @Override
    public String toString() {
        return "Feature{id=" + id + ", geometry=" + geometry + ", properties=" + properties + '}';
    }
}
