package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.MapTouchedResult;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Posted for every touch of the map with what was touched, {@code null} if nothing.
 */
@Immutable
public class MapTouchedResultEvent {

    @Nullable
    private final MapTouchedResult result;
    private final MapTouchEvent touchEvent;

    public MapTouchedResultEvent(@Nullable MapTouchedResult result, MapTouchEvent touchEvent) {
        // A null result means the touch hit nothing. The touch itself is always required, and null
        // throws NullPointerException.
        this.result = result;
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }
}
