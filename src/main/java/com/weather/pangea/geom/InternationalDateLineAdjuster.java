package com.weather.pangea.geom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Keeps a line continuous where it crosses the international date line, by moving the points
 * after a crossing a full turn east or west; e.g. 179 then -179 becomes 179 then 181.
 */
@Immutable
public class InternationalDateLineAdjuster {

    private static final double HALF_TURN = 180;
    private static final double FULL_TURN = 360;

    public List<LatLng> adjust(Collection<LatLng> points) {
        List<LatLng> adjusted = new ArrayList<>(points.size());
        // This is the sum of the turns added so far. It carries across crossings, so a line
        // crossing twice the same way ends two turns out.
        double offset = 0;
        LatLng previous = null;
        for (LatLng point : points) {
            if (previous != null) {
                // A step of more than half a turn is taken as the short way across the line.
                double step = point.getLongitude() - previous.getLongitude();
                if (step > HALF_TURN) {
                    // A jump east of more than 180 is a westward crossing; e.g. -179 then 179
                    // becomes -179 then -181.
                    offset -= FULL_TURN;
                } else if (step < -HALF_TURN) {
                    offset += FULL_TURN;
                }
            }
            // Points before any crossing keep their instance. Empty input gives an empty list.
            adjusted.add(offset == 0 ? point : new LatLng(point.getLatitude(), point.getLongitude() + offset));
            previous = point;
        }
        return adjusted;
    }
}
