package com.weather.pangea.event;

import android.graphics.PointF;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.Immutable;

/**
 * Posted by the map for a touch, at the screen point where it was.
 */
@Immutable
public class MapTouchEvent {

    private final PointF centerScreen;

    public MapTouchEvent(PointF centerScreen) {
        // Null is rejected here, so getCenterScreen never returns null. The point is stored as
        // given and shared with callers.
        this.centerScreen = Preconditions.checkNotNull(centerScreen, "centerScreen cannot be null");
    }

    public PointF getCenterScreen() {
        return centerScreen;
    }
}
