package com.weather.pangea.geom;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A geographic point in degrees. The longitude is kept as given, so a line may run past 180.
 */
@Immutable
public final class LatLng {

    private static final double MAX_LATITUDE = 90;
    private static final double FULL_CIRCLE = 360;

    private final double latitude;
    private final double longitude;

    /**
     * There is no range check; use makeValid to bring values into range.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Makes a point with the latitude clamped to [-90, 90] and a longitude outside [-180, 180)
     * wrapped into it.
     */
    public static LatLng makeValid(double latitude, double longitude) {
        double wrapped = longitude;
        // In-range longitudes skip the arithmetic, so they come back exactly as given.
        if (longitude < -FULL_CIRCLE / 2 || longitude >= FULL_CIRCLE / 2) {
            // Adding 360 before the second % keeps negatives in range, since Java's % keeps the
            // sign. E.g. 190 gives -170, -190 gives 170, and 180 gives -180.
            wrapped = ((longitude + FULL_CIRCLE / 2) % FULL_CIRCLE + FULL_CIRCLE) % FULL_CIRCLE - FULL_CIRCLE / 2;
        }
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), wrapped);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng that = (LatLng) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the Double hash codes.
        return Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "LatLng{" + latitude + ", " + longitude + '}';
    }
}
