/*
 * Maps icons to image ids added to a Mapbox style. Each icon's bitmap is rendered and added once,
 * and the cache removes the image when it disposes the entry. getImage stores the style before
 * each lookup, because the loader and the disposer both use that field.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.util.internal.WeakLoadingCache;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class SymbolCache {

    @Nullable
    private Style mapboxStyle;

    private final WeakLoadingCache<Icon, String> cache = new WeakLoadingCache<Icon, String>() {
        @Override
        protected String loadData(Icon icon) {
            Bitmap bitmap = icon.render();
            // The id is random, so an icon loaded again after a reset gets a new id.
            String key = UUID.randomUUID() + "_image";
            mapboxStyle.addImage(key, bitmap);
            return key;
        }

        @Override
        protected void dispose(String imageId) {
            mapboxStyle.removeImage(imageId);
        }
    };

    String getImage(Icon icon, Style mapboxStyle) {
        this.mapboxStyle = mapboxStyle;
        return cache.getOrLoad(icon).second;
    }

    void destroy() {
        cache.destroy();
    }

    void reset() {
        // Clearing the style first means any later load needs getImage to supply a style again.
        mapboxStyle = null;
        cache.reset();
    }
}
