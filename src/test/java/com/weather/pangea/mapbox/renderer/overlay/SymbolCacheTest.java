package com.weather.pangea.mapbox.renderer.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.model.overlay.Icon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymbolCacheTest {

    private final List<String> added = new ArrayList<>();
    private final List<String> removed = new ArrayList<>();
    /**
     * The style stub records the names of images added and removed.
     */
    private final Style style = new Style() {
        @Override
        public void addImage(String name, Bitmap image) {
            added.add(name);
        }

        @Override
        public void removeImage(String name) {
            removed.add(name);
        }
    };
    private final SymbolCache cache = new SymbolCache();

    private static Icon icon() {
        return new Icon(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void getImageAddsEachIconToTheStyleOnce() {
        Icon first = icon();
        Icon second = icon();

        String firstId = cache.getImage(first, style);
        // A second request for the same icon returns its id without adding it again.
        assertEquals(firstId, cache.getImage(first, style));
        String secondId = cache.getImage(second, style);

        assertNotEquals(firstId, secondId);
        assertEquals(Arrays.asList(firstId, secondId), added);
    }

    @Test
    public void destroyRemovesTheImagesAndResetForgetsThem() {
        Icon first = icon();
        String firstId = cache.getImage(first, style);
        cache.destroy();
        assertEquals(Arrays.asList(firstId), removed);

        // After destroy the cache has forgotten the icon, so it is added again. Reset also forgets
        // it but removes nothing, and the next add takes a new name.
        String again = cache.getImage(first, style);
        cache.reset();
        cache.getImage(first, style);

        assertEquals(3, added.size());
        assertNotEquals(again, added.get(2));
        assertEquals(1, removed.size());
    }
}
