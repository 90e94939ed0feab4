package com.weather.pangea.model.overlay;

import android.graphics.Bitmap;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.Immutable;

/**
 * An image shown as a symbol on the map.
 */
@Immutable
public class Icon {

    private final Bitmap bitmap;

    public Icon(Bitmap bitmap) {
        // Null is rejected here, so render never returns null.
        this.bitmap = Preconditions.checkNotNull(bitmap, "bitmap cannot be null");
    }

    /**
     * @return the icon's image
     */
    public Bitmap render() {
        // This is the same bitmap passed to the constructor on every call; nothing here copies it.
        return bitmap;
    }
}
