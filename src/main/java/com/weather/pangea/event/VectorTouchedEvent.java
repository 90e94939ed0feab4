package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a touch of the map hits a vector feature.
 */
@Immutable
public class VectorTouchedEvent {

    private final Feature vector;
    private final MapTouchEvent touchEvent;

    /**
     * The vector feature and the touch that hit it are both required. Null throws
     * NullPointerException.
     */
    public VectorTouchedEvent(Feature vector, MapTouchEvent touchEvent) {
        this.vector = Preconditions.checkNotNull(vector, "vector cannot be null");
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }
}
