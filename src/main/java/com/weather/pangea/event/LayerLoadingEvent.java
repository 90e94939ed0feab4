package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a layer starts loading.
 */
@Immutable
public class LayerLoadingEvent {

    private final Layer layer;

    /**
     * A null layer fails when the event is made, not later in a listener.
     */
    public LayerLoadingEvent(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }
}
