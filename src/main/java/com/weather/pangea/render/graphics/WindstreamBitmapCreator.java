/*
 * Combines the on-screen tiles' pixel buffers into a single image that covers the grid of tiles
 * spanning the set bounds, and returns it as a GeoImage with the grid's bounds. Each tile becomes
 * a data source. A real tile gives its own bytes. A placeholder gives a piece cut by ImageCutter
 * from an available tile, or nothing. The sources inside the grid are then copied into one
 * TiledBitmapBuilder. setProductInfo and setBounds must be called before createBitmap yields
 * anything. The result is empty when there are no required tiles or no tile data reaches the
 * builder.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;
import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.LayerTileWithPlaceholder;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.image.GeoImageBuilder;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.ImageCutter;
import com.weather.pangea.util.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class WindstreamBitmapCreator {

    /**
     * Fill color for grid cells that receive no tile data.
     */
    private static final int DEFAULT_COLOR_VALUE = -8355712; // solid grey.

    /**
     * createBitmap returns empty while this or bounds is null.
     */
    @Nullable private ProductInfo productInfo;
    @Nullable private LatLngBounds bounds;

    /**
     * Shared by every placeholder source to cut a required tile's area out of an available tile.
     */
    private final ImageCutter imageCutter;

    WindstreamBitmapCreator() {
        this(new ImageCutter());
    }

    @VisibleForTesting
    WindstreamBitmapCreator(ImageCutter imageCutter) {
        this.imageCutter = imageCutter;
    }

    /**
     * The returned Maybe is empty when bounds or product info is unset or there are no required
     * tiles; once a tile grid is built, it also completes empty when no tile in the grid has data.
     */
    @CheckReturnValue
    Maybe<GeoImage> createBitmap(OnScreenLayerTiles<ByteBuffer> tiles) {
        if (bounds != null && productInfo != null) {
            final LayerTile<ByteBuffer> firstTile = getFirstTile(tiles);
            if (firstTile == null) {
                return Maybe.empty();
            }
            // The grid covers the bounds at the zoom of the first required tile; only that tile's
            // zoom is used.
            final TileGrid tileGrid = Tile.tilesInBounds(bounds, firstTile.getCoordinate().getZoom());
            // One tile size from product metadata applies to every tile, so each tile's buffer
            // needs at least tileWidth*tileHeight int pixels for addPixels to read.
            final int tileWidth = productInfo.getMetaData().getTileWidth();
            final int tileHeight= productInfo.getMetaData().getTileHeight();

            // Tiles outside the grid and sources with null data are dropped, and the rest are
            // copied into one builder sized grid cells times tile size; the isDirty filter then
            // turns a builder with nothing added into an empty result. Example: a 3x2 grid of
            // 256x256 tiles gives a 768x512 image, and the tile at grid position (2,1) is written
            // starting at x 512, y 256.
            return Observable.fromIterable(CollectionUtils.mapList(tiles.getTilesWithPlaceholders(), tile -> getDataSource(tile, tileWidth, tileHeight)))
                    .filter(dataSource -> tileGrid.contains(dataSource.tileCoordinate))
                    .map(data -> new Pair<>(data.tileCoordinate, data.getData()))
                    .filter(pair -> pair.second != null)
                    .collect(() -> new TiledBitmapBuilder(tileGrid.getWidth() * tileWidth,
                                                        tileGrid.getHeight() * tileHeight,
                                                        DEFAULT_COLOR_VALUE, false),
                             (tiledBitmapBuilder, tileData) -> tiledBitmapBuilder.addPixels(tileGrid.getPosition(tileData.first).x * tileWidth,
                                                                                         tileGrid.getPosition(tileData.first).y * tileHeight,
                                                                                         tileWidth, tileHeight,
                                                                                         tileData.second.asIntBuffer()))
                    .filter(TiledBitmapBuilder::isDirty)
                    .map(tiledBitmapBuilder -> new GeoImageBuilder().setImage(tiledBitmapBuilder.build())
                                                                    .setBounds(tileGrid.getBounds()).build());
        }
        // Reached when bounds or product info has not been set.
        return Maybe.empty();
    }

    /**
     * Three cases: a real tile is marked added and gives its own data; a placeholder whose
     * available tile has data gives a cut of that data; any other placeholder gives a null source
     * that createBitmap filters out. markAdded runs even for a real tile that later falls outside
     * the grid.
     */
    private TileDataSource getDataSource(LayerTileWithPlaceholder<ByteBuffer> mixedTile, int tileWidth, int tileHeight) {
        final LayerTile<ByteBuffer> tile = mixedTile.getExpectedTile();
        if (mixedTile.isRealTile()) {
            tile.markAdded();
            return new NonPlaceholderDataSource(tile.getCoordinate(), tile.getData());
        }
        final LayerTile<ByteBuffer> availableTile = mixedTile.getAvailableTile();
        final ByteBuffer availableData = availableTile == null ? null : availableTile.getData();
        if (availableData == null) {
            return new NonPlaceholderDataSource(tile.getCoordinate(), null);
        }
        return new PlaceholderDataSource(tile.getCoordinate(), availableTile.getCoordinate(), availableData, imageCutter, tileWidth, tileHeight);
    }

    @CheckForNull
    private LayerTile<ByteBuffer> getFirstTile(OnScreenLayerTiles<ByteBuffer> tiles) {
        // An empty required set gives null, which createBitmap turns into an empty result.
        final Collection<LayerTile<ByteBuffer>> required = tiles.getRequiredTiles();
        return required.isEmpty() ? null : required.iterator().next();
    }

    void setProductInfo(ProductInfo productInfo) {
        // Null is rejected here, while setBounds accepts null and makes createBitmap return empty.
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
    }

    void setBounds(@Nullable LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Pairs a grid tile coordinate with a way to get its pixel bytes, which may be null.
     */
    private static abstract class TileDataSource {

        final Tile tileCoordinate;

        TileDataSource(Tile tileCoordinate) {
            this.tileCoordinate = tileCoordinate;
        }

        @CheckForNull
        abstract ByteBuffer getData();

    }

    private static class NonPlaceholderDataSource extends TileDataSource {

        @Nullable
        private final ByteBuffer data;

        NonPlaceholderDataSource(Tile tileCoordinate, @Nullable ByteBuffer data) {
            super(tileCoordinate);
            // duplicate gives this source its own position and limit over the same bytes, so
            // reading it does not move the tile's own buffer.
            this.data = data == null ? null : data.duplicate();
        }

        @Override
        @CheckForNull
        ByteBuffer getData() {
            return data;
        }
    }

    private static class PlaceholderDataSource extends TileDataSource {

        private final ByteBuffer sourceData;
        private final ImageCutter imageCutter;
        private final Tile sourceCoordinate;
        private final int tileWidth ;
        private final int tileHeight;

        /**
         * Stands in for requiredTile using the pixels of availableTile; the crop is done only when
         * getData is called.
         */
        PlaceholderDataSource(Tile requiredTile, Tile availableTile, ByteBuffer availableData, ImageCutter imageCutter, int tileWidth, int tileHeight) {
            super(requiredTile);
            this.sourceCoordinate = availableTile;
            this.sourceData = availableData.duplicate();
            this.imageCutter = imageCutter;
            this.tileWidth =tileWidth;
            this.tileHeight = tileHeight;
        }

        @Override
        @CheckForNull
        ByteBuffer getData() {
            // Each call rebuilds the crop: the available tile's bytes are loaded into a bitmap in
            // big-endian order, cut to the required tile's area, and copied into a new buffer of 4
            // bytes per ARGB_8888 pixel, 262144 bytes for a 256x256 tile.
            Bitmap srcBitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
            srcBitmap.copyPixelsFromBuffer(sourceData.duplicate().order(ByteOrder.BIG_ENDIAN));
            Bitmap croppedBitmap = imageCutter.cutTile(srcBitmap, sourceCoordinate, tileCoordinate, tileWidth, tileHeight);
            ByteBuffer result = ByteBuffer.allocate(tileWidth* tileHeight*4);
            croppedBitmap.copyPixelsToBuffer(result);
            // The position goes back to zero after the copy, so asIntBuffer in createBitmap starts
            // at the first pixel.
            result.position(0);
            return result;
        }
    }
}
