package com.belronor.android.framework.utils;

import android.view.View;

public final class Ui {

    private Ui() {
    }

    /**
     * @return the descendant of {@code view} (or the view itself) with the given id, or null
     */
    public static View viewById(View view, int id) {
        // A null view throws NullPointerException; an id not found gives null.
        return view.findViewById(id);
    }
}
