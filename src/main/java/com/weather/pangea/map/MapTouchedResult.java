package com.weather.pangea.map;

import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.image.GeoImage;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * What a touch of the map hit: an overlay's feature, a vector feature or a geo image; the parts
 * not hit are {@code null}.
 */
@Immutable
public class MapTouchedResult {

    @Nullable
    private final Feature overlay;
    @Nullable
    private final Feature vector;
    @Nullable
    private final GeoImage geoImage;

    /**
     * Any combination may be null, including all three; nothing requires at least one hit.
     */
    public MapTouchedResult(@Nullable Feature overlay, @Nullable Feature vector, @Nullable GeoImage geoImage) {
        this.overlay = overlay;
        this.vector = vector;
        this.geoImage = geoImage;
    }

    @CheckForNull
    public Feature getOverlay() {
        return overlay;
    }

    @CheckForNull
    public Feature getVector() {
        return vector;
    }

    @CheckForNull
    public GeoImage getGeoImage() {
        return geoImage;
    }
}
