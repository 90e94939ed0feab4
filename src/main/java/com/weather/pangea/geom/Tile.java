package com.weather.pangea.geom;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A map tile: at zoom z the world is 2^z tiles wide and high, x counted east from longitude -180
 * and y south from the top.
 */
@Immutable
public final class Tile {

    /**
     * Highest latitude that Spherical Mercator tiles reach.
     */
    private static final double MAX_LATITUDE = 85.0511287798066;

    private final int x;
    private final int y;
    private final int zoom;

    /**
     * There is no range check, so x and y may lie outside the grid of the zoom.
     */
    public Tile(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * @return number of tiles across, and down, the world at the zoom
     */
    public static int tilesPerDimension(int zoom) {
        // E.g. zoom 3 gives 8. Zoom must stay within 0 to 30, since 1 << 31 is negative.
        return 1 << zoom;
    }

    public LatLngBounds getBounds() {
        int count = tilesPerDimension(zoom);
        // Row y + 1 is the tile's south edge and row y its north edge, since rows count south.
        return new LatLngBounds(new LatLng(latitude(y + 1, count), longitude(x, count)),
                new LatLng(latitude(y, count), longitude(x + 1, count)));
    }

    /**
     * @return the grid of the tiles at the zoom that the bounds touch
     */
    public static TileGrid tilesInBounds(LatLngBounds bounds, int zoom) {
        int count = tilesPerDimension(zoom);
        // These are fractional tile columns; e.g. at zoom 1, longitude 0 gives 1.0.
        double west = SphericalMercatorProjection.column(bounds.getSouthWest().getLongitude()) * count;
        double east = SphericalMercatorProjection.column(bounds.getNorthEast().getLongitude()) * count;
        // North comes from the north-east corner and gives the smaller row, since rows grow south.
        double north = row(bounds.getNorthEast().getLatitude(), count);
        double south = row(bounds.getSouthWest().getLatitude(), count);
        // An edge that lies on a tile border leaves out the tile beyond it.
        int minX = clamp((int) Math.floor(west), count);
        int minY = clamp((int) Math.floor(north), count);
        // E.g. east 2.0 ends at column 1 and east 2.3 at column 2. Math.max keeps at least one
        // tile, even for a point or inverted bounds.
        return new TileGrid(minX, minY, Math.max(minX, clamp((int) Math.ceil(east) - 1, count)),
                Math.max(minY, clamp((int) Math.ceil(south) - 1, count)), zoom);
    }

    private static int clamp(int index, int count) {
        // Indexes stay within [0, count - 1], so bounds past the world edge give edge tiles.
        return Math.max(0, Math.min(count - 1, index));
    }

    private static double row(double latitude, int count) {
        // Clamping to the tile limit keeps rows within [0, count].
        return SphericalMercatorProjection.row(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))) * count;
    }

    private static double longitude(int column, int count) {
        // This is the west edge of the column; e.g. column 1 of 2 gives 0.
        return (double) column / count * 360 - 180;
    }

    private static double latitude(int row, int count) {
        // This inverts the Mercator row: row 0 gives about MAX_LATITUDE, and row count about its
        // negative.
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * row / count))));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tile)) {
            return false;
        }
        Tile that = (Tile) o;
        return x == that.x && y == that.y && zoom == that.zoom;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * x + y) + zoom;
    }

    @Override
    public String toString() {
        return "Tile{" + x + ", " + y + ", " + zoom + '}';
    }
}
