package com.garrotor.advert.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks the permissions the SDK's features depend on.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false rather than throwing. The check also passes when the calling
        // process, not only this app, holds the permission.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasExternalStorageAccess(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static boolean hasFineLocationPermission(Context context) {
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean hasLocationPermission(Context context) {
        // Either location grant is enough. Fine location is checked first.
        return hasFineLocationPermission(context) || hasCoarseLocationPermission(context);
    }
}
