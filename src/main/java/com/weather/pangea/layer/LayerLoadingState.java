package com.weather.pangea.layer;

/**
 * Whether a layer is loading its data.
 */
public enum LayerLoadingState {

    /**
     * The layer has data still loading; LOADED means none is.
     */
    LOADING,

    LOADED,
}
