/*
 * Hit-tests each MapTouchEvent and MapLongTouchEvent. The touch's center point is widened into the
 * configured touch bounds, and the finder is asked what lies there. A result event is posted
 * first, then one event for the kind of thing hit. Events are handled only between register and
 * unregister, and both handlers run on the main thread as their subscriptions request.
 */
package com.weather.pangea.map;

import android.graphics.PointF;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.GeoImageLongTouchEvent;
import com.weather.pangea.event.GeoImageTouchEvent;
import com.weather.pangea.event.MapLongTouchEvent;
import com.weather.pangea.event.MapLongTouchedResultEvent;
import com.weather.pangea.event.MapTouchEvent;
import com.weather.pangea.event.MapTouchedResultEvent;
import com.weather.pangea.event.OverlayLongTouchedEvent;
import com.weather.pangea.event.OverlayTouchedEvent;
import com.weather.pangea.event.VectorLongTouchedEvent;
import com.weather.pangea.event.VectorTouchedEvent;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns raw map touches into hit-test results, posting a result event for every touch and then at
 * most one specific event for what was hit. Public, so that the event bus may call its subscriber
 * methods on a Java VM as well as on Android.
 */
@NotThreadSafe
public class OverlayTouchHandler {

    private final PangeaConfig config;
    private final EventBus eventBus;
    private final LayerVectorOverlayFinder vectorOverlayFinder;

    OverlayTouchHandler(PangeaConfig config, LayerVectorOverlayFinder vectorOverlayFinder) {
        this.config = Preconditions.checkNotNull(config, "config cannot be null");
        // The bus is read from config once here, and both subscribing and posting use that
        // instance.
        this.eventBus = config.getEventBus();

        this.vectorOverlayFinder = Preconditions.checkNotNull(vectorOverlayFinder, "vectorOverlayFinder cannot be null");
    }

    /**
     * EventBus throws if this object is already registered, so register once and unregister before
     * registering again.
     */
    void register() {
        eventBus.register(this);
    }

    void unregister() {
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouch(MapTouchEvent mapTouchEvent) {
        PointF touchPoint = mapTouchEvent.getCenterScreen();
        // A null result means nothing was hit. The result event is still posted with that null, so
        // subscribers see every touch.
        MapTouchedResult result = vectorOverlayFinder.findTouchedAt(config.getTouchBounds(touchPoint));
        eventBus.post(new MapTouchedResultEvent(result, mapTouchEvent));
        // Only one specific event is sent, chosen in order overlay, then vector, then geo image.
        // For example, a result holding both an overlay and a vector posts only
        // OverlayTouchedEvent. If all three are null, only the result event goes out.
        if (result != null) {
            if (result.getOverlay() != null) {
                eventBus.post(new OverlayTouchedEvent(result.getOverlay(), mapTouchEvent));
            } else if (result.getVector() != null) {
                eventBus.post(new VectorTouchedEvent(result.getVector(), mapTouchEvent));
            } else if (result.getGeoImage() != null) {
                eventBus.post(new GeoImageTouchEvent(result.getGeoImage(), mapTouchEvent));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongTouch(MapLongTouchEvent mapLongTouchEvent) {
        // Same flow as onTouch, but it posts the long-touch event types.
        PointF longTouchPoint = mapLongTouchEvent.getCenterScreen();
        MapTouchedResult result = vectorOverlayFinder.findTouchedAt(config.getTouchBounds(longTouchPoint));
        eventBus.post(new MapLongTouchedResultEvent(result, mapLongTouchEvent));
        if (result != null) {
            if (result.getOverlay() != null) {
                eventBus.post(new OverlayLongTouchedEvent(result.getOverlay(), mapLongTouchEvent));
            } else if (result.getVector() != null) {
                eventBus.post(new VectorLongTouchedEvent(result.getVector(), mapLongTouchEvent));
            } else if (result.getGeoImage() != null) {
                eventBus.post(new GeoImageLongTouchEvent(result.getGeoImage(), mapLongTouchEvent));
            }
        }
    }



}
