package com.weather.pangea.dal;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductInfo;

/**
 * Fills a URL template with a request's parts.
 */
public interface TemplatedUrlBuilder {

    /**
     * Each setter returns the builder, so parts can be chained before build().
     */
    TemplatedUrlBuilder setTile(Tile tile);

    TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo);

    TemplatedUrlBuilder setRequestTime(RequestTime requestTime);

    TemplatedUrlBuilder setId(String id);

    TemplatedUrlBuilder setParameter(String key, String value);

    /**
     * @return the URL
     * @throws IllegalStateException if a part the template needs is not set
     */
    String build();
}
