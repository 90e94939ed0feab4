package com.weather.pangea.layer.data.managed;

import android.support.annotation.RestrictTo;

import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.concurrent.Immutable;

/**
 * The tiles of a layer that the screen shows, each with its placeholder.
 *
 * @param <T> type of the tiles' data
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OnScreenLayerTiles<T> {

    private final Collection<LayerTileWithPlaceholder<T>> tilesWithPlaceholders;

    public OnScreenLayerTiles(Collection<LayerTileWithPlaceholder<T>> tilesWithPlaceholders) {
        // Copied into an unmodifiable list in the caller's iteration order, so later changes to
        // the caller's collection do not show.
        this.tilesWithPlaceholders = Collections.unmodifiableList(new ArrayList<>(tilesWithPlaceholders));
    }

    public Collection<LayerTileWithPlaceholder<T>> getTilesWithPlaceholders() {
        return tilesWithPlaceholders;
    }

    /**
     * @return the tiles the screen needs, in order
     */
    public Collection<LayerTile<T>> getRequiredTiles() {
        // Only the expected tiles, not the placeholders, and whether or not they have data.
        return CollectionUtils.mapList(tilesWithPlaceholders, LayerTileWithPlaceholder::getExpectedTile);
    }
}
