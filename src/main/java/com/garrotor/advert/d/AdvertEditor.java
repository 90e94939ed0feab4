package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Adds no setters; only the inherited generic put and remove calls are available.
 */
public final class AdvertEditor extends DelegatingEditor implements AdvertEditable {

    AdvertEditor(@NonNull Editor editor) {
        super(editor);
    }
}
