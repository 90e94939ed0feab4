package com.weather.pangea.map;

import android.graphics.RectF;

import javax.annotation.CheckForNull;

/**
 * Hit-tests the layers that the map renderer draws: finds what is drawn in an area of the screen.
 */
public interface LayerVectorOverlayFinder {

    /**
     * @param touchBounds screen area that was touched
     * @return what is drawn there, or {@code null} if nothing is
     */
    @CheckForNull
    MapTouchedResult findTouchedAt(RectF touchBounds);
}
