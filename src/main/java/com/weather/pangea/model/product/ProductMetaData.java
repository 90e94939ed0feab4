package com.weather.pangea.model.product;

import com.weather.pangea.geom.LatLngBounds;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Describes a product's data: where its tiles are, their size and levels of detail, and how long
 * each time stays valid.
 */
public interface ProductMetaData {

    /**
     * @return template of the tile data URL
     */
    String getDataUrl();

    /**
     * May be null; callers must check before use.
     */
    @CheckForNull
    String getDetailsUrl();

    /**
     * May be null, like the details URL.
     */
    @CheckForNull
    String getCoverageUrl();

    /**
     * @return how long before its time a product time may be shown, in milliseconds
     */
    long getValidBackward();

    /**
     * @return how long after its time a product time may be shown, in milliseconds; negative
     *         for no limit
     */
    long getValidForward();

    /**
     * The interval between refreshes, in milliseconds.
     */
    long getRefreshTimeMs();

    /**
     * The lowest and highest levels are bounds. Levels with tiles are listed by getPyramid.
     */
    int getMinimumLevelOfDetail();

    int getMaximumLevelOfDetail();

    /**
     * @return the zoom levels that have tiles, in increasing order
     */
    List<Integer> getPyramid();

    /**
     * The area the product's data covers.
     */
    LatLngBounds getCoverageBounds();

    int getTileHeight();

    int getTileWidth();
}
