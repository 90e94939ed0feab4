package com.aldevio.avid.library.verve.weakreference;

import android.view.View;

/**
 * Weak holder for any View subtype, keeping that type for get().
 */
public class AvidView<T extends View> extends ObjectWrapper<T> {

    public AvidView(T object) {
        super(object);
    }

}
