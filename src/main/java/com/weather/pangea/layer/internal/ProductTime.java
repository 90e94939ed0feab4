package com.weather.pangea.layer.internal;

import android.support.annotation.RestrictTo;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.concurrent.Immutable;

/**
 * One request time of a product.
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ProductTime {

    /**
     * These fields are package-private, so ProductTimeUtils reads them directly.
     */
    final ProductIdentifier productIdentifier;
    final ProductInfo productInfo;
    final RequestTime requestTime;

    public ProductTime(ProductIdentifier productIdentifier, ProductInfo productInfo, RequestTime requestTime) {
        this.productIdentifier = Preconditions.checkNotNull(productIdentifier, "productIdentifier cannot be null");
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        this.requestTime = Preconditions.checkNotNull(requestTime, "requestTime cannot be null");
    }

    /**
     * @return the download of the product at this time
     */
    public ProductDownloadUnit createDownloadUnit() {
        // Each call makes a new download unit from the same three values.
        return new ProductDownloadUnit(productIdentifier, productInfo, requestTime);
    }
}
