package com.belronor.android.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class WSIAppDisplayMetrics {

    private WSIAppDisplayMetrics() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Taken from the context's resources, so they follow that context's configuration.
        return context.getResources().getDisplayMetrics();
    }
}
