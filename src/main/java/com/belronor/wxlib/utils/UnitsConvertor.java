package com.belronor.wxlib.utils;

import android.content.res.Resources;

public final class UnitsConvertor {

    private UnitsConvertor() {
    }

    /**
     * Converts density-independent pixels to pixels at the screen's density, rounded to the
     * nearest pixel.
     */
    public static int convertDipToPx(int dip) {
        // Uses the system density: 3 dip at density 1.5 is 4.5 + 0.5, truncated to 5.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
