package com.weather.pangea.model.product;

import android.support.annotation.RestrictTo;

import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * {@link RequestGenerator} that creates requests for the product time closest to a specified time.
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NearestTimeRequestGenerator extends AbstractRequestGenerator {

    /**
     * Finds the closest valid product time to the requested time.
     *
     * @param requestTime the moment to search around.
     * @param groupedTimes the products returned
     * @return the closest valid product time, or null if there is none
     */
    @CheckForNull
    @Override
    public ProductTime getProductTimeFor(long requestTime, ProductTypeGroup groupedTimes) {
        // Choice of the closest valid time, and the result when there is none, come from
        // ProductTimeUtils; a null result makes generateRequests return no requests.
        return ProductTimeUtils.getClosestValidElement(groupedTimes.getProductTimes(), requestTime);
    }
}
