package com.belronor.wxlib.map.settings.geodata;

import java.util.Date;

/**
 * Filter parameters for overlay.
 */
public class GeoOverlayFilter {

    /**
     * A latitude of -180 can never be real, so it marks that no center point has been set;
     * longitude has no such marker and starts at 0.
     */
    private static final double GEO_OVERLAY_POINT_UNDEFINED = -180.0;

    /**
     * Starts at 0 until a range is set.
     */
    private float mRangeMiles;

    private double mGeoOverlayPointLat = GEO_OVERLAY_POINT_UNDEFINED;

    private double mGeoOverlayPointLong;

    /**
     * Gets the range around the center point, in miles.
     *
     * @return range.
     */
    public float getRangeMiles() {
        return mRangeMiles;
    }

    /**
     * Sets the distance to narrow the results to.
     *
     * @param rangeMiles The distance, in miles.
     */
    public void setRangeMiles(final float rangeMiles) {
        mRangeMiles = rangeMiles;
    }

    /**
     * Gets the center point latitude of the range filter.
     *
     * @return Center point latitude.
     */
    public double getGeoOverlayPointLat() {
        return mGeoOverlayPointLat;
    }

    /**
     * Sets a center point latitude of the range filter.
     *
     * @param geoOverlayPointLat Latitude of the center point.
     */
    public void setGeoOverlayPointLat(final double geoOverlayPointLat) {
        mGeoOverlayPointLat = geoOverlayPointLat;
    }

    /**
     * Gets center point longitude of the range filter.
     *
     * @return Center point longitude.
     */
    public double getGeoOverlayPointLong() {
        return mGeoOverlayPointLong;
    }

    /**
     * Sets center point longitude of the range filter.
     *
     * @param geoOverlayPointLong Longitude of the center point.
     */
    public void setGeoOverlayPointLong(final double geoOverlayPointLong) {
        mGeoOverlayPointLong = geoOverlayPointLong;
    }

    /**
     * Kept for API compatibility; the date is ignored and nothing is stored.
     */
    @Deprecated
    public void setSince(Date date) {
        // no op
    }

    /**
     * Kept for API compatibility; the date is ignored.
     */
    @Deprecated
    public void setUpto(Date date) {
        // no op
    }

    /**
     * Kept for API compatibility; the height is ignored.
     */
    @Deprecated
    public void setHeight(int height) {
        // no op
    }
}
