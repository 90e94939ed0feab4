package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A latitude and longitude box given by its south-west and north-east corners.
 */
@Immutable
public final class LatLngBounds {

    /**
     * The whole world.
     */
    public static final LatLngBounds WORLD = new LatLngBounds(new LatLng(-90, -180), new LatLng(90, 180));

    private final LatLng southWest;
    private final LatLng northEast;

    /**
     * The corners are kept as given. Nothing checks that south-west lies south and west of
     * north-east.
     */
    public LatLngBounds(LatLng southWest, LatLng northEast) {
        this.southWest = Preconditions.checkNotNull(southWest, "southWest cannot be null");
        this.northEast = Preconditions.checkNotNull(northEast, "northEast cannot be null");
    }

    public LatLng getSouthWest() {
        return southWest;
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds that = (LatLngBounds) o;
        // Equal only when both corners are equal by LatLng.equals, so a longitude of -180 and one
        // of 180 differ.
        return southWest.equals(that.southWest) && northEast.equals(that.northEast);
    }

    @Override
    public int hashCode() {
        // Built from the corner hash codes, so it agrees with equals.
        return 31 * southWest.hashCode() + northEast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{" + southWest + ", " + northEast + '}';
    }
}
