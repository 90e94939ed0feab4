package com.weather.pangea.event;

import android.graphics.PointF;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.Immutable;

/**
 * Posted by the map for a long touch, at the screen point where it was.
 */
@Immutable
public class MapLongTouchEvent {

    private final PointF centerScreen;

    /**
     * This is a screen point of the kind PangeaConfig.getTouchBounds widens into a touch area.
     */
    public MapLongTouchEvent(PointF centerScreen) {
        this.centerScreen = Preconditions.checkNotNull(centerScreen, "centerScreen cannot be null");
    }

    public PointF getCenterScreen() {
        return centerScreen;
    }
}
