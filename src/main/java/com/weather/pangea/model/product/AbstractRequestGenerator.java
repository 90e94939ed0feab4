package com.weather.pangea.model.product;

import android.support.annotation.RestrictTo;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.Immutable;

/**
 * Turns the single product time chosen by the subclass into at most one download request.
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AbstractRequestGenerator implements RequestGenerator {

    /**
     * Generates download requests for a given time and collection of product times.
     * This implementation relies on the concrete {@link RequestGenerator} to report
     * the ProductTime to be downloaded.
     *
     * @param time             The time to retrieve products for
     * @param groupedTimes     The product times
     * @return                 The requests for the products
     */
    @Override
    public List<ProductDownloadUnit> generateRequests(long time, ProductTypeGroup groupedTimes) {
        ProductTime productTime = getProductTimeFor(time, groupedTimes);
        // No matching product time gives an empty list, not null, so callers can iterate without
        // checking.
        if (productTime == null) {
            return Collections.emptyList();
        } else {
            // Exactly one download unit is produced; generators that need several requests must
            // override this method.
            return Collections.singletonList(productTime.createDownloadUnit());
        }
    }
}
