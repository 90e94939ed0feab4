package com.weather.pangea.layer.data.managed;

import android.support.annotation.RestrictTo;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A tile of a layer with its data, once loaded.
 *
 * @param <T> type of the tile's data
 */
@NotThreadSafe
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LayerTile<T> {

    private final Tile coordinate;
    @Nullable
    private final T data;
    private boolean added;

    /**
     * @param data the tile's data, or {@code null} if it is not loaded
     */
    public LayerTile(Tile coordinate, @Nullable T data) {
        this.coordinate = Preconditions.checkNotNull(coordinate, "coordinate cannot be null");
        // Null data means not loaded. The data is final, so data loaded later needs a new
        // LayerTile.
        this.data = data;
    }

    public Tile getCoordinate() {
        return coordinate;
    }

    @CheckForNull
    public T getData() {
        return data;
    }

    /**
     * Records that the tile's data was added to what is shown.
     */
    public void markAdded() {
        // Only ever set to true; nothing here clears it.
        added = true;
    }
}
