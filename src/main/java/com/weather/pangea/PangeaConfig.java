package com.weather.pangea;

import android.graphics.PointF;
import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.Immutable;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings shared by the parts of the SDK: the event bus they post on and the size of a touch.
 */
@Immutable
public class PangeaConfig {

    private final EventBus eventBus;
    private final float touchRadius;

    /**
     * Constructor.
     *
     * @param eventBus    bus the SDK's events are posted on
     * @param touchRadius distance in pixels from a touch point that still counts as touched
     */
    public PangeaConfig(EventBus eventBus, float touchRadius) {
        // A null bus is rejected here, so the parts of the SDK can post without checking.
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        // The radius is not range-checked. Zero makes the touch bounds a single point.
        this.touchRadius = touchRadius;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Gives the screen area searched for a touch at the given point.
     *
     * @param touchPoint screen point that was touched
     * @return square around the point, touch radius pixels to each side
     */
    public RectF getTouchBounds(PointF touchPoint) {
        // A touch at (100, 50) with radius 20 gives left 80, top 30, right 120, bottom 70.
        return new RectF(touchPoint.x - touchRadius, touchPoint.y - touchRadius,
                touchPoint.x + touchRadius, touchPoint.y + touchRadius);
    }
}
