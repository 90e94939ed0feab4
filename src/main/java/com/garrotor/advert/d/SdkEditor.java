package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Adds no setters; only the inherited generic put and remove calls are available.
 */
public final class SdkEditor extends DelegatingEditor implements SdkEditable {

    /**
     * PreferenceBase creates this by reflection and needs this exact one-argument (Editor)
     * constructor.
     */
    SdkEditor(@NonNull Editor editor) {
        super(editor);
    }
}
