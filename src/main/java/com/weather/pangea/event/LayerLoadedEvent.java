package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a layer has finished loading.
 */
@Immutable
public class LayerLoadedEvent {

    private final Layer layer;

    /**
     * A null layer fails when the event is made, not later in a listener.
     */
    public LayerLoadedEvent(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }
}
