package com.weather.pangea.render.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.IntBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiledBitmapBuilderTest {

    private static IntBuffer red(int pixels) {
        int[] colors = new int[pixels];
        Arrays.fill(colors, Color.RED);
        return IntBuffer.wrap(colors);
    }

    @Test
    public void addedPixelsCoverTheFillAndBuildClearsDirty() {
        // Four pixels wide and two high, gray wherever nothing was added, with rows counted from
        // the top.
        TiledBitmapBuilder builder = new TiledBitmapBuilder(4, 2, Color.GRAY, false);
        assertFalse(builder.isDirty());

        // A 2 by 2 block at column 2, row 0 fills columns 2 and 3 of both rows.
        builder.addPixels(2, 0, 2, 2, red(4));
        assertTrue(builder.isDirty());
        Bitmap bitmap = builder.build();

        assertFalse(builder.isDirty());
        assertEquals(Color.GRAY, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(2, 0));
        assertEquals(Color.RED, bitmap.getPixel(3, 1));
    }

    @Test
    public void flippedBuilderCountsRowsFromTheBottom() {
        TiledBitmapBuilder builder = new TiledBitmapBuilder(2, 3, Color.GRAY, true);

        // Row 0 from the bottom of a three-row bitmap is row 2 from the top.
        builder.addPixels(0, 0, 2, 1, red(2));
        Bitmap bitmap = builder.build();

        assertEquals(Color.GRAY, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(1, 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void addPixelsRefusesDataPastTheEdge() {
        // Column 3 plus width 2 reaches past the width of 4.
        new TiledBitmapBuilder(4, 2, Color.GRAY, false).addPixels(3, 0, 2, 1, red(2));
    }
}
