package com.weather.pangea.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A line through points in order.
 */
@Immutable
public final class Polyline {

    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        // The list is copied, so later changes to the caller's list do not reach the line.
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    /**
     * @return whether the line has points and ends where it starts
     */
    public boolean isClosed() {
        // An empty line is not closed. A single point counts as closed, since it starts and ends
        // there.
        return !points.isEmpty() && points.get(0).equals(points.get(points.size() - 1));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return this == o || o instanceof Polyline && points.equals(((Polyline) o).points);
    }

    @Override
    public int hashCode() {
        return points.hashCode();
    }

    @Override
    public String toString() {
        return "Polyline" + points;
    }
}
