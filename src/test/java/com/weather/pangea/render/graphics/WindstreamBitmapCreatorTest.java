package com.weather.pangea.render.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.dal.tessera.TesseraProductInfoParser;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.LayerTileWithPlaceholder;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.image.GeoImageBuilder;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WindstreamBitmapCreatorTest {

    /**
     * Each tile's data is 256 by 256 pixels of 4 bytes.
     */
    private static final int SIZE = 256;
    /**
     * Latitude 1 to 80 lies wholly north of the equator, so the zoom 1 tiles of the southern row
     * fall outside.
     */
    private static final LatLngBounds NORTH = new LatLngBounds(new LatLng(1, -170), new LatLng(80, 170));

    private static ProductInfo productInfo() throws ValidationException {
        ProductIdentifier wind = new ProductIdentifier("wind");
        // A layer with no times is enough, since only the product info is needed.
        String json = "{\"href\":\"https://t.example/{n}\",\"layers\":[{\"n\":\"wind\",\"e\":\"png\",\"v\":[]}]}";
        return new TesseraProductInfoParser()
                .parse(json, Collections.<ProductIdentifier, ProductMetaData>singletonMap(wind, null)).get(wind);
    }

    /**
     * A null color gives null data, a tile with nothing loaded.
     */
    private static LayerTile<ByteBuffer> tile(int x, int y, int zoom, Integer color) {
        ByteBuffer data = null;
        if (color != null) {
            data = ByteBuffer.allocate(SIZE * SIZE * 4);
            while (data.hasRemaining()) {
                // putInt writes one ARGB color per pixel, high byte first.
                data.putInt(color);
            }
            data.rewind();
        }
        return new LayerTile<>(new Tile(x, y, zoom), data);
    }

    @Test
    public void createBitmapJoinsTheTilesAndPlaceholdersInTheBounds() throws ValidationException {
        WindstreamBitmapCreator creator = new WindstreamBitmapCreator();
        creator.setProductInfo(productInfo());
        creator.setBounds(NORTH);
        // Tile (1, 0, 1) has no data, so its part of tile (0, 0, 0) stands in; (0, 1, 1) lies
        // outside the bounds.
        OnScreenLayerTiles<ByteBuffer> tiles = new OnScreenLayerTiles<>(Arrays.asList(
                new LayerTileWithPlaceholder<>(tile(0, 0, 1, Color.RED), null),
                new LayerTileWithPlaceholder<>(tile(1, 0, 1, null), tile(0, 0, 0, Color.WHITE)),
                new LayerTileWithPlaceholder<>(tile(0, 1, 1, Color.GREEN), null)));

        GeoImage image = creator.createBitmap(tiles).blockingGet();

        // The image is two tiles side by side and one high. In each 512-pixel row the first 256
        // are red and the rest white.
        int[] pixels = new int[2 * SIZE * SIZE];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % (2 * SIZE) < SIZE ? Color.RED : Color.WHITE;
        }
        // The image spans the northern half of the world tile, from the equator at -180 to that
        // tile's north-east corner.
        LatLngBounds twoTiles = new LatLngBounds(new LatLng(0, -180), new Tile(0, 0, 0).getBounds().getNorthEast());
        assertEquals(new GeoImageBuilder().setBounds(twoTiles)
                .setImage(Bitmap.createBitmap(pixels, 2 * SIZE, SIZE, Bitmap.Config.ARGB_8888)).build(), image);
    }

    @Test
    public void createBitmapIsEmptyWithoutBoundsProductInfoOrTiles() throws ValidationException {
        OnScreenLayerTiles<ByteBuffer> tiles = new OnScreenLayerTiles<>(Collections.singletonList(
                new LayerTileWithPlaceholder<>(tile(0, 0, 1, Color.RED), null)));
        // Without product info, then without bounds, then without tiles, no image is produced.
        WindstreamBitmapCreator creator = new WindstreamBitmapCreator();
        creator.setBounds(NORTH);
        assertTrue(creator.createBitmap(tiles).isEmpty().blockingGet());

        creator.setProductInfo(productInfo());
        creator.setBounds(null);
        assertTrue(creator.createBitmap(tiles).isEmpty().blockingGet());

        creator.setBounds(NORTH);
        assertTrue(creator.createBitmap(new OnScreenLayerTiles<ByteBuffer>(
                Collections.<LayerTileWithPlaceholder<ByteBuffer>>emptyList())).isEmpty().blockingGet());
    }
}
