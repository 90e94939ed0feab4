package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.image.GeoImage;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a touch of the map hits a geo image.
 */
@Immutable
public class GeoImageTouchEvent {

    private final GeoImage geoImage;
    private final MapTouchEvent touchEvent;

    /**
     * Both are required. The touch event holds the screen point that hit the image.
     */
    public GeoImageTouchEvent(GeoImage geoImage, MapTouchEvent touchEvent) {
        this.geoImage = Preconditions.checkNotNull(geoImage, "geoImage cannot be null");
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }
}
