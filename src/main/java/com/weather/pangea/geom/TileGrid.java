package com.weather.pangea.geom;

import android.graphics.Point;

import javax.annotation.concurrent.Immutable;

/**
 * A rectangle of tiles of one zoom, from (minX, minY) to (maxX, maxY) inclusive.
 */
@Immutable
public final class TileGrid {

    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;
    private final int zoom;

    /**
     * The minimum must not exceed the maximum; Tile.tilesInBounds ensures this.
     */
    TileGrid(int minX, int minY, int maxX, int maxY, int zoom) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.zoom = zoom;
    }

    /**
     * Tiles of other zooms are never contained.
     */
    public boolean contains(Tile tile) {
        return tile.getZoom() == zoom && tile.getX() >= minX && tile.getX() <= maxX
                && tile.getY() >= minY && tile.getY() <= maxY;
    }

    /**
     * @return width in tiles
     */
    public int getWidth() {
        return maxX - minX + 1;
    }

    /**
     * @return height in tiles
     */
    public int getHeight() {
        return maxY - minY + 1;
    }

    /**
     * @return column and row of the tile in the grid, counted from its top left tile
     */
    public Point getPosition(Tile tile) {
        return new Point(tile.getX() - minX, tile.getY() - minY);
    }

    public LatLngBounds getBounds() {
        // South-west comes from the bottom-left tile (minX, maxY) and north-east from the
        // top-right (maxX, minY), since y grows south.
        return new LatLngBounds(new Tile(minX, maxY, zoom).getBounds().getSouthWest(),
                new Tile(maxX, minY, zoom).getBounds().getNorthEast());
    }
}
