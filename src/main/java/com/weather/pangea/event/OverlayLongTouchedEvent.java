package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a long touch of the map hits a feature of an overlay.
 */
@Immutable
public class OverlayLongTouchedEvent {

    private final Feature overlay;
    private final MapLongTouchEvent longTouchEvent;

    /**
     * The feature hit and the long touch that hit it are both required. Null throws
     * NullPointerException naming the argument.
     */
    public OverlayLongTouchedEvent(Feature overlay, MapLongTouchEvent longTouchEvent) {
        this.overlay = Preconditions.checkNotNull(overlay, "overlay cannot be null");
        this.longTouchEvent = Preconditions.checkNotNull(longTouchEvent, "longTouchEvent cannot be null");
    }
}
