package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Adds no setters; only the inherited generic put and remove calls are available.
 */
public final class MediaEditor extends DelegatingEditor implements MediaEditable {

    /**
     * PreferenceBase creates this by reflection and needs this exact one-argument (Editor)
     * constructor.
     */
    MediaEditor(@NonNull Editor editor) {
        super(editor);
    }
}
