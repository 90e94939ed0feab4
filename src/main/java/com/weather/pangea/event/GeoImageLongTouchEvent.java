package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.image.GeoImage;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a long touch of the map hits a geo image.
 */
@Immutable
public class GeoImageLongTouchEvent {

    private final GeoImage geoImage;
    private final MapLongTouchEvent longTouchEvent;

    /**
     * Both are required. The long touch event holds the screen point that hit the image.
     */
    public GeoImageLongTouchEvent(GeoImage geoImage, MapLongTouchEvent longTouchEvent) {
        this.geoImage = Preconditions.checkNotNull(geoImage, "geoImage cannot be null");
        this.longTouchEvent = Preconditions.checkNotNull(longTouchEvent, "longTouchEvent cannot be null");
    }
}
