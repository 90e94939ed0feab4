package com.weather.pangea.model.product;

import android.support.annotation.RestrictTo;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * Picks which product times to fetch for a requested time and builds the matching download
 * requests.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public interface RequestGenerator {

    /**
     * Generates download requests for a given time and collection of product times.
     *
     * @param time             the time to retrieve products for
     * @param groupedTimes     the product times
     * @return                 the requests for the products
     */
    List<ProductDownloadUnit> generateRequests(long time, ProductTypeGroup groupedTimes);

    /**
     * Returns the product time that would be sourced for a given time and collection
     * of product times.
     *
     * @param time             the time to retrieve products for
     * @param groupedTimes     the product times
     * @return                 the products time which would be sourced
     */
    @CheckForNull
    ProductTime getProductTimeFor(long time, ProductTypeGroup groupedTimes);

}
