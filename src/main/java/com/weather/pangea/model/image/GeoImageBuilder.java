package com.weather.pangea.model.image;

import android.graphics.Bitmap;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builds a {@link GeoImage}; the image and the bounds must be set.
 */
@NotThreadSafe
public class GeoImageBuilder {

    @Nullable
    private Bitmap image;
    @Nullable
    private LatLngBounds bounds;

    public GeoImageBuilder setImage(Bitmap image) {
        // The setters reject null at once, so a bad argument fails where it is passed rather than
        // at build.
        this.image = Preconditions.checkNotNull(image, "image cannot be null");
        return this;
    }

    public GeoImageBuilder setBounds(LatLngBounds bounds) {
        this.bounds = Preconditions.checkNotNull(bounds, "bounds cannot be null");
        return this;
    }

    /**
     * Build checks again, because a field whose setter was never called is still null.
     */
    public GeoImage build() {
        // Each missing field fails with its own message. Calling build twice gives two images
        // sharing the same bitmap.
        return new GeoImage(Preconditions.checkNotNull(image, "image must be set"),
                Preconditions.checkNotNull(bounds, "bounds must be set"));
    }
}
