package com.weather.pangea.layer.internal;

import android.support.annotation.RestrictTo;

import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;

import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks one layer's loading state and posts a loading or loaded event on the bus only when the
 * state actually changes, so repeated updates never post duplicate events.
 */
@SuppressWarnings("WeakerAccess")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@NotThreadSafe
public class LayerLoadingStateHolder {

    private final Layer layer;
    private final EventBus eventBus;
    /**
     * Starts as LOADED with no load time, so an initial LOADED update posts nothing.
     */
    private LayerLoadingState currentState = LayerLoadingState.LOADED;
    private long loadTime = -1;

    public LayerLoadingStateHolder(Layer layer, EventBus eventBus) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    /**
     * Sets the current load time and sends an update with the provided load state
     * @param loadTime Load time for the layer
     * @param loadingState The current state of the layer load
     */
    public void setLoadTime(long loadTime, LayerLoadingState loadingState) {
        this.loadTime = loadTime;
        setCurrentState(loadingState);
    }

    /**
     * If the passed in load time matches the held load time, the state will be updated
     * @param loadTime Load time for the loading state to update
     * @param loadingState The current state of the layer load
     */
    public void updateStatusForTime(long loadTime, LayerLoadingState loadingState) {
        // Updates carrying a stale load time are dropped, so a late result for an earlier request
        // cannot overwrite the state of the newest one.
        if (loadTime == this.loadTime) {
            setCurrentState(loadingState);
        }
    }

    /**
     * Gets the current load time that the loading state is associated with
     * @return Load time
     */
    public long getLoadTime() {
        return loadTime;
    }

    public LayerLoadingState getCurrentState() {
        return currentState;
    }

    private void setCurrentState(LayerLoadingState state) {
        // Setting the same state again is a no-op and posts no event.
        if (currentState != state) {
            currentState = state;

            switch (currentState) {
                case LOADING:
                    eventBus.post(new LayerLoadingEvent(layer));
                    break;
                case LOADED:
                    eventBus.post(new LayerLoadedEvent(layer));
                    break;
                // Any other state is stored but posts nothing.
                default:
                    // no-op
            }
        }
    }


    @Override
    public String toString() {
        return "LayerLoadingStateHolder{" +
                "currentState=" + currentState +
                ", loadTime=" + loadTime +
                '}';
    }
}
