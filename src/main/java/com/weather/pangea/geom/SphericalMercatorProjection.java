package com.weather.pangea.geom;

import android.graphics.PointF;

import javax.annotation.concurrent.Immutable;

/**
 * Spherical Mercator projection onto a square world of the given size, with x growing east from
 * longitude -180 and y growing south from the top edge.
 */
@Immutable
public class SphericalMercatorProjection {

    private final double worldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public PointF toPoint(LatLng latLng) {
        return new PointF((float) (column(latLng.getLongitude()) * worldWidth),
                (float) (row(latLng.getLatitude()) * worldWidth));
    }

    /**
     * @return x of the longitude in a world of width 1
     */
    static double column(double longitude) {
        // E.g. -180 gives 0, 0 gives 0.5 and 180 gives 1. Longitudes past 180 go beyond 1.
        return (longitude + 180) / 360;
    }

    /**
     * @return y of the latitude in a world of height 1
     */
    static double row(double latitude) {
        double radians = Math.toRadians(latitude);
        // ln(tan + sec) is the Mercator y, and the equator gives 0.5. Latitudes near ±90 fall far
        // outside [0, 1], so Tile clamps first.
        return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2;
    }
}
