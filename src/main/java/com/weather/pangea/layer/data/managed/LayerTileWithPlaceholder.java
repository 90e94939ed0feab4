package com.weather.pangea.layer.data.managed;

import android.support.annotation.RestrictTo;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A tile to show, with a loaded tile of another zoom that covers it, to show in its place while it
 * has no data.
 *
 * @param <T> type of the tiles' data
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LayerTileWithPlaceholder<T> {

    private final LayerTile<T> expectedTile;
    @Nullable
    private final LayerTile<T> availableTile;

    /**
     * @param availableTile the covering tile, or {@code null} if there is none
     */
    public LayerTileWithPlaceholder(LayerTile<T> expectedTile, @Nullable LayerTile<T> availableTile) {
        this.expectedTile = Preconditions.checkNotNull(expectedTile, "expectedTile cannot be null");
        // Null when no loaded tile covers the expected one.
        this.availableTile = availableTile;
    }

    public LayerTile<T> getExpectedTile() {
        return expectedTile;
    }

    @CheckForNull
    public LayerTile<T> getAvailableTile() {
        return availableTile;
    }

    /**
     * @return whether the expected tile has its own data, so needs no placeholder
     */
    public boolean isRealTile() {
        // Goes by the expected tile's data only. A real tile may still carry an available tile,
        // which is then not needed.
        return expectedTile.getData() != null;
    }
}
