package com.weather.pangea.dal;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.CheckForNull;

/**
 * Builds the URLs of a data server.
 */
public interface UrlBuilder {

    /**
     * A data URL builder is always given, unlike the coverage and details builders, which callers
     * must null-check.
     */
    TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo productInfo);

    String buildProductInfoUrl(Iterable<? extends ProductIdentifier> productIds, boolean withMetaData);

    /**
     * @return a builder, or {@code null} if the server has no coverage URLs
     */
    @CheckForNull
    TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo productInfo);

    /**
     * @return a builder, or {@code null} if the server has no details URLs
     */
    @CheckForNull
    TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo productInfo);
}
