package com.weather.pangea.internal;

import android.support.annotation.RestrictTo;
import android.util.Log;

/**
 * Logging of the SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class LogUtil {

    private LogUtil() {
    }

    public static void w(String tag, String message) {
        // Passes the message straight to android.util.Log at warning level.
        Log.w(tag, message);
    }
}
