package com.weather.pangea.model.product;

import com.weather.pangea.dal.RequestTime;

import java.util.List;

/**
 * What a data server offers for a product: its metadata and the times that can be requested.
 */
public interface ProductInfo {

    /**
     * These are the times the server offers for the given product, as request times.
     */
    List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier);

    ProductMetaData getMetaData();
}
