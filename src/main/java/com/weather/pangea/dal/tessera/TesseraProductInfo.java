package com.weather.pangea.dal.tessera;

import android.support.annotation.AnyThread;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.CollectionUtils;
import com.weather.pangea.util.ObjectUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Result of parsing Tesseras available tile list.
 */
@AnyThread
@Immutable
class TesseraProductInfo implements ProductInfo {

    private final TesseraProductMetaData metaData;

    @Nullable
    private final Long runTime;
    private final List<RequestTime> requestTimes;
    private final Map<Long, String> validTimeCypherMap;

    /**
     * Constructor.
     *
     * @param metaData        product metadata
     * @param runTime         the run time of the now-casting product, or {@code null} if not it is not a now-casting product
     * @param validTimeCypherMap mapping from valid times to cyphers for this product
     */
    TesseraProductInfo(TesseraProductMetaData metaData,
                       @Nullable Long runTime,
                       Map<Long, String> validTimeCypherMap) {
        // Checked first because the copy below would fail on null anyway; this gives a clearer
        // message.
        Preconditions.checkNotNull(validTimeCypherMap, "validTimeCypherMap cannot be null");
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        this.runTime = runTime;

        // Make our own copy of this in case calling code modifies it later
        this.validTimeCypherMap = Collections.unmodifiableMap(new TreeMap<>(validTimeCypherMap));
        // The request times are built from the keys of the copy, so they always match the cypher
        // map, and carry the run time that the cyphers belong to.
        this.requestTimes = Collections.unmodifiableList(CollectionUtils.mapList(this.validTimeCypherMap.keySet(), time -> RequestTime.forTime(time, runTime)));
    }

    @Override
    public List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier) {
        // The same list is returned for every product identifier.
        return requestTimes;
    }

    @Override
    public TesseraProductMetaData getMetaData() {
        return metaData;
    }

    /**
     * Gets the cypher for the given request parameters.
     *
     * @param runTime requested run time
     * @param validTime requested valid time
     *
     * @return cypher, or {@code null} if there is no metatile that matches the data
     */
    @CheckForNull
    public String getCypher(@Nullable Long runTime, long validTime) {
        // A mismatched run time gives no cypher; null matches only null.
        if (!ObjectUtils.equalsWithNull(runTime, this.runTime)) {
            return null;
        }

        // Returns null for a valid time that has no cypher.
        return validTimeCypherMap.get(validTime);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this  == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        TesseraProductInfo otherInfo = (TesseraProductInfo) o;
        if (!this.metaData.equals(otherInfo.metaData)) {
            return false;
        }
        if (runTime != null ? !runTime.equals(otherInfo.runTime) : otherInfo.runTime != null) {
            return false;
        }
        return validTimeCypherMap.equals(otherInfo.validTimeCypherMap);
    }

    @Override
    public int hashCode() {
        int result = metaData.hashCode();
        result = 31 * result + (runTime != null ? runTime.hashCode() : 0);
        result = 31 * result + validTimeCypherMap.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TesseraProductInfo{" +
                "metaData=" + metaData +
                ", runTime=" + runTime +
                ", validTimeCypherMap=" + validTimeCypherMap +
                '}';
    }
}
