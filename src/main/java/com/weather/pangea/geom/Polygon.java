package com.weather.pangea.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * An area given by closed rings; the first is the outside edge.
 */
@Immutable
public final class Polygon {

    private final List<Polyline> rings;

    public Polygon(List<Polyline> rings) {
        // The list is copied, so later changes to the caller's list do not reach the polygon.
        this.rings = Collections.unmodifiableList(new ArrayList<>(rings));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Equal when the rings are equal and in the same order.
        return this == o || o instanceof Polygon && rings.equals(((Polygon) o).rings);
    }

    @Override
    public int hashCode() {
        return rings.hashCode();
    }

    @Override
    public String toString() {
        return "Polygon" + rings;
    }
}
