package com.weather.pangea.layer;

/**
 * What a layer failed to do.
 */
public enum FailureType {

    /** The layer's product info could not be retrieved. */
    PRODUCT_INFO_RETRIEVAL,
}
