package com.weather.pangea.map;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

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
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeatureBuilder;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.image.GeoImageBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayTouchHandlerTest {

    private final EventBus eventBus = new EventBus();
    private final List<Class<?>> posted = new ArrayList<>();
    private final List<RectF> searched = new ArrayList<>();
    private final Feature feature = new PointFeatureBuilder().setGeoPoint(new LatLng(1, 2)).build();
    private final GeoImage geoImage = new GeoImageBuilder().setBounds(LatLngBounds.WORLD)
            .setImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).build();
    private MapTouchedResult found;

    /**
     * Subscribing to Object records every event on the bus, the touch event included.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event.getClass());
    }

    @Before
    public void register() {
        eventBus.register(this);
        // The search stub records the box it is asked about and returns whatever the current test
        // put in found.
        new OverlayTouchHandler(new PangeaConfig(eventBus, 10), touchBounds -> {
            searched.add(touchBounds);
            return found;
        }).register();
    }

    private List<Class<?>> touch(MapTouchedResult result, Object touchEvent) {
        found = result;
        posted.clear();
        eventBus.post(touchEvent);
        // Events posted while the touch event is delivered wait until it finishes. So the touch
        // itself is recorded first and is dropped here.
        return posted.subList(1, posted.size());
    }

    @Test
    public void touchPostsTheResultThenTheHitOfHighestPriority() {
        MapTouchEvent touch = new MapTouchEvent(new PointF(50, 60));

        // The result event always comes first. With something in all three slots only the overlay
        // event follows: the first slot outranks the second, and the second the third.
        assertEquals(Arrays.asList(MapTouchedResultEvent.class, OverlayTouchedEvent.class),
                touch(new MapTouchedResult(feature, feature, geoImage), touch));
        // A touch at (50, 60) searches the box 10 pixels out on every side: 40 to 60 across, 50 to
        // 70 down.
        assertEquals(new RectF(40, 50, 60, 70), searched.get(0));
        assertEquals(Arrays.asList(MapTouchedResultEvent.class, VectorTouchedEvent.class),
                touch(new MapTouchedResult(null, feature, geoImage), touch));
        assertEquals(Arrays.asList(MapTouchedResultEvent.class, GeoImageTouchEvent.class),
                touch(new MapTouchedResult(null, null, geoImage), touch));
        // With nothing found the result event is still posted, but no hit event.
        assertEquals(Arrays.<Class<?>>asList(MapTouchedResultEvent.class), touch(null, touch));
    }

    @Test
    public void longTouchPostsTheLongTouchEvents() {
        MapLongTouchEvent touch = new MapLongTouchEvent(new PointF(5, 5));

        // Long touches follow the same order with the long-touch events.
        assertEquals(Arrays.asList(MapLongTouchedResultEvent.class, OverlayLongTouchedEvent.class),
                touch(new MapTouchedResult(feature, feature, geoImage), touch));
        assertEquals(Arrays.asList(MapLongTouchedResultEvent.class, VectorLongTouchedEvent.class),
                touch(new MapTouchedResult(null, feature, null), touch));
        assertEquals(Arrays.asList(MapLongTouchedResultEvent.class, GeoImageLongTouchEvent.class),
                touch(new MapTouchedResult(null, null, geoImage), touch));
    }
}
