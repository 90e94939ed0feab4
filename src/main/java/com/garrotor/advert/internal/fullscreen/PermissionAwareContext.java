package com.garrotor.advert.internal.fullscreen;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Hooks the webview's video player whenever the wake lock permission is checked. Failing permission checks are
 * reported as denied instead of throwing.
 */
public class PermissionAwareContext extends ActivityContextWrapper {
    public PermissionAwareContext( Context base ) {
        super( base );
    }

    @Override
    public int checkCallingOrSelfPermission( String permission ) {
        // Checking WAKE_LOCK is used as the moment to hook the webview's player.
        if ( permission.equals( android.Manifest.permission.WAKE_LOCK ) ) {
            VideoPlayerHook.getInstance().hookPlayer();
        }

        // Any exception from the real check is treated as PERMISSION_DENIED instead of reaching
        // the caller.
        int result = PackageManager.PERMISSION_DENIED;

        try {
            result = super.checkCallingOrSelfPermission( permission );
        }
        catch ( Throwable ignored ) {
        }

        return result;
    }
}
