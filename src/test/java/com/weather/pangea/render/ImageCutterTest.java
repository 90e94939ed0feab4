package com.weather.pangea.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.weather.pangea.geom.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCutterTest {

    @Test
    public void cutTileTakesThePartOfTheSourceUnderTheSubTile() {
        // Tile (1, 1, 2) is the south-east quarter of tile (0, 0, 1).
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.setPixel(2, 2, Color.RED);
        source.setPixel(3, 3, Color.GREEN);

        // The sub-tile covers source pixels 2 to 3 on each axis, scaled to a 2 by 2 output: source
        // (2, 2) lands at (0, 0) and (3, 3) at (1, 1).
        Bitmap cut = new ImageCutter().cutTile(source, new Tile(0, 0, 1), new Tile(1, 1, 2), 2, 2);

        assertEquals(2, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(0, 0));
        assertEquals(Color.BLUE, cut.getPixel(1, 0));
        assertEquals(Color.GREEN, cut.getPixel(1, 1));
    }
}
