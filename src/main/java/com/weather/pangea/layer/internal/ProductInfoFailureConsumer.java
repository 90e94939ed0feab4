/*
 * Reports a failed product-info lookup for one layer: when the Rx stream it is attached to emits
 * an error, accept logs a warning and posts a LayerFailureEvent of type PRODUCT_INFO_RETRIEVAL for
 * that layer on the given bus.
 */
package com.weather.pangea.layer.internal;

import android.support.annotation.RestrictTo;

import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;

import io.reactivex.functions.Consumer;

import javax.annotation.concurrent.Immutable;

import org.greenrobot.eventbus.EventBus;

/**
 * Consumer for an Rx Stream that retrieves product info for a layer.
 * A failure event will be posted on the provided event bus.
 */
@SuppressWarnings("WeakerAccess")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public class ProductInfoFailureConsumer implements Consumer<Throwable> {

    private static final String TAG = "ProdInfoFailureConsu";

    private final Layer layer;
    private final EventBus eventBus;

    /**
     * Both arguments are checked here, so a null fails at construction rather than later inside
     * the stream's error path.
     */
    public ProductInfoFailureConsumer(Layer layer, EventBus eventBus) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtil.w(TAG, "Unable to retrieve product info");
        // The throwable itself is not passed on; subscribers learn only the layer and the failure
        // type.
        eventBus.post(new LayerFailureEvent(layer, FailureType.PRODUCT_INFO_RETRIEVAL));
    }

}
