package com.weather.pangea.layer.internal;

import static org.junit.Assert.assertEquals;

import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;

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
public class LayerLoadingStateHolderTest {

    private final EventBus eventBus = new EventBus();
    private final Layer layer = new Layer() { };
    private final List<Class<?>> posted = new ArrayList<>();

    /**
     * Each handler records the class of the event it gets, in order.
     */
    @Subscribe
    public void onLoading(LayerLoadingEvent event) {
        posted.add(event.getClass());
    }

    @Subscribe
    public void onLoaded(LayerLoadedEvent event) {
        posted.add(event.getClass());
    }

    @Subscribe
    public void onFailure(LayerFailureEvent event) {
        posted.add(event.getClass());
    }

    @Before
    public void register() {
        eventBus.register(this);
    }

    @Test
    public void stateChangesPostEventsButRepeatsAndStaleTimesDoNot() {
        LayerLoadingStateHolder holder = new LayerLoadingStateHolder(layer, eventBus);

        // Of the calls below, only one loading event and then one loaded event are posted.
        // Repeating a state posts nothing. An update for time 100 after the load time moved to 200
        // posts nothing and leaves the state as it was.
        holder.setLoadTime(100, LayerLoadingState.LOADED);
        holder.setLoadTime(200, LayerLoadingState.LOADING);
        holder.updateStatusForTime(200, LayerLoadingState.LOADING);
        holder.updateStatusForTime(100, LayerLoadingState.LOADED);
        assertEquals(LayerLoadingState.LOADING, holder.getCurrentState());
        holder.updateStatusForTime(200, LayerLoadingState.LOADED);

        assertEquals(Arrays.asList(LayerLoadingEvent.class, LayerLoadedEvent.class), posted);
    }

    @Test
    public void productInfoFailurePostsOneFailureEvent() throws Exception {
        // One failure of the product info request posts exactly one failure event.
        new ProductInfoFailureConsumer(layer, eventBus).accept(new RuntimeException("offline"));

        assertEquals(Arrays.<Class<?>>asList(LayerFailureEvent.class), posted);
    }
}
