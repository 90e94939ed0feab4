package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a long touch of the map hits a vector feature.
 */
@Immutable
public class VectorLongTouchedEvent {

    private final Feature vector;
    private final MapLongTouchEvent longTouchEvent;

    /**
     * The vector feature and the long touch that hit it are both required. Null throws
     * NullPointerException.
     */
    public VectorLongTouchedEvent(Feature vector, MapLongTouchEvent longTouchEvent) {
        this.vector = Preconditions.checkNotNull(vector, "vector cannot be null");
        this.longTouchEvent = Preconditions.checkNotNull(longTouchEvent, "longTouchEvent cannot be null");
    }
}
