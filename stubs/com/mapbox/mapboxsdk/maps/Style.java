/*
 * Stand-in for the Mapbox map renderer's Style (com.mapbox.mapboxsdk.maps.Style), whose native
 * renderer does not run here. It keeps the images added to the style by name; nothing is drawn.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class Style {

    private final Map<String, Bitmap> images = new HashMap<>();

    /**
     * Adds an image for symbols to use, replacing any of the same name.
     */
    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }
}
