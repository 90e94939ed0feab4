package com.weather.pangea.model.image;

import android.graphics.Bitmap;

import com.weather.pangea.geom.LatLngBounds;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * An image laid over the map across the given bounds. Built with {@link GeoImageBuilder}.
 */
@Immutable
public final class GeoImage {

    /**
     * The bitmap is kept as given. Neither field is ever null, because only the builder creates
     * instances and its build rejects null.
     */
    private final Bitmap image;
    private final LatLngBounds bounds;

    GeoImage(Bitmap image, LatLngBounds bounds) {
        this.image = image;
        this.bounds = bounds;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoImage)) {
            return false;
        }
        GeoImage that = (GeoImage) o;
        // Bitmap.sameAs compares size, config and pixels, so two distinct bitmaps with the same
        // content make equal images.
        return bounds.equals(that.bounds) && image.sameAs(that.image);
    }

    @Override
    public int hashCode() {
        // Only the bitmap's size is hashed, which equal bitmaps always share, so the hash stays
        // consistent with sameAs without reading pixels.
        return 31 * bounds.hashCode() + image.getWidth() * 31 + image.getHeight();
    }
}
