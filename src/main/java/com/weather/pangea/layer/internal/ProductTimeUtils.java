package com.weather.pangea.layer.internal;

import android.support.annotation.RestrictTo;

import com.weather.pangea.model.product.ProductMetaData;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Helpers for product times.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ProductTimeUtils {

    private ProductTimeUtils() {
    }

    /**
     * Finds the product time closest to the time among those valid at it. A product time is valid
     * from its metadata's valid backward before its time to its valid forward after it (no end
     * when that is negative).
     *
     * @return the closest valid product time, the first of equally close ones, or {@code null}
     *         if none is valid at the time
     */
    @CheckForNull
    public static ProductTime getClosestValidElement(Collection<ProductTime> productTimes, long time) {
        ProductTime closest = null;
        // Starting at Long.MAX_VALUE lets any valid time win. An empty collection returns null.
        long closestDistance = Long.MAX_VALUE;
        for (ProductTime productTime : productTimes) {
            long productTimeMs = productTime.requestTime.getTime();
            ProductMetaData metaData = productTime.productInfo.getMetaData();
            // Both bounds are inclusive. E.g. time 1000 with valid backward 100 and forward 50 is
            // valid from 900 to 1050; a negative forward removes the upper bound.
            boolean valid = time >= productTimeMs - metaData.getValidBackward()
                    && (metaData.getValidForward() < 0 || time <= productTimeMs + metaData.getValidForward());
            long distance = Math.abs(time - productTimeMs);
            if (valid && distance < closestDistance) {
                closest = productTime;
                closestDistance = distance;
            }
        }
        return closest;
    }
}
