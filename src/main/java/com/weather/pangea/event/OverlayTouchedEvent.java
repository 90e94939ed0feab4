package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a touch of the map hits a feature of an overlay.
 */
@Immutable
public class OverlayTouchedEvent {

    private final Feature overlay;
    private final MapTouchEvent touchEvent;

    /**
     * The feature hit and the touch that hit it are both required. Null throws
     * NullPointerException.
     */
    public OverlayTouchedEvent(Feature overlay, MapTouchEvent touchEvent) {
        this.overlay = Preconditions.checkNotNull(overlay, "overlay cannot be null");
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }
}
