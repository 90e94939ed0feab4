package com.weather.pangea.model.feature;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The parts that the feature builders share; each subclass sets the geometry.
 */
@NotThreadSafe
public abstract class FeatureBuilder {

    @Nullable
    Object geometry;
    @Nullable
    private String id;
    /**
     * Starts empty, so a feature built without setProperties has no properties.
     */
    private Map<String, Object> properties = Collections.emptyMap();

    public FeatureBuilder setProperties(Map<String, Object> properties) {
        this.properties = Preconditions.checkNotNull(properties, "properties cannot be null");
        return this;
    }

    public FeatureBuilder setId(@Nullable String id) {
        this.id = id;
        return this;
    }

    public Feature build() {
        // Throws NullPointerException when no geometry was set. The builder stays usable and can
        // build again.
        return new Feature(id, Preconditions.checkNotNull(geometry, "geometry must be set"), properties);
    }
}
