package com.weather.pangea.model.product;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.Immutable;

/**
 * Names a product, such as a layer, on the data server by its key.
 */
@Immutable
public final class ProductIdentifier {

    private final String productKey;

    public ProductIdentifier(String productKey) {
        // Only null is rejected; any string, including an empty one, is kept as the key.
        this.productKey = Preconditions.checkNotNull(productKey, "productKey cannot be null");
    }

    public String getProductKey() {
        return productKey;
    }
}
