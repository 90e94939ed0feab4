package com.weather.pangea.layer.internal;

import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.concurrent.Immutable;

/**
 * The product times of one kind of product.
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ProductTypeGroup {

    private final Collection<ProductTime> productTimes;

    public ProductTypeGroup(Collection<ProductTime> productTimes) {
        // Copied into an unmodifiable list, so neither the caller's later changes nor
        // getProductTimes callers can alter it.
        this.productTimes = Collections.unmodifiableList(new ArrayList<>(productTimes));
    }

    public Collection<ProductTime> getProductTimes() {
        return productTimes;
    }
}
