package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;

import javax.annotation.concurrent.Immutable;

/**
 * Posted when a layer fails to get its data.
 */
@Immutable
public class LayerFailureEvent {

    private final Layer layer;
    private final FailureType failureType;

    /**
     * Both are required, so a listener always learns which layer failed and how.
     */
    public LayerFailureEvent(Layer layer, FailureType failureType) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.failureType = Preconditions.checkNotNull(failureType, "failureType cannot be null");
    }
}
