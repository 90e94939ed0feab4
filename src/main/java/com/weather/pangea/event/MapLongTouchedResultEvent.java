package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.MapTouchedResult;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Posted for every long touch of the map with what was touched, {@code null} if nothing.
 */
@Immutable
public class MapLongTouchedResultEvent {

    @Nullable
    private final MapTouchedResult result;
    private final MapLongTouchEvent longTouchEvent;

    /**
     * The event is posted even when nothing was hit, so listeners must handle a null result. The
     * touch itself is required.
     */
    public MapLongTouchedResultEvent(@Nullable MapTouchedResult result, MapLongTouchEvent longTouchEvent) {
        this.result = result;
        this.longTouchEvent = Preconditions.checkNotNull(longTouchEvent, "longTouchEvent cannot be null");
    }
}
