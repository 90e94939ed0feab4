package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.concurrent.Immutable;

/**
 * One product at one request time, to be downloaded.
 */
@Immutable
public final class ProductDownloadUnit {

    private final ProductIdentifier productIdentifier;
    private final ProductInfo productInfo;
    private final RequestTime requestTime;

    /**
     * All three parts are required. A null fails here rather than later, when the unit is
     * downloaded.
     */
    public ProductDownloadUnit(ProductIdentifier productIdentifier, ProductInfo productInfo, RequestTime requestTime) {
        this.productIdentifier = Preconditions.checkNotNull(productIdentifier, "productIdentifier cannot be null");
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        this.requestTime = Preconditions.checkNotNull(requestTime, "requestTime cannot be null");
    }
}
