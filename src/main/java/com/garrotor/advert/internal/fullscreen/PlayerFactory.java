/*
 * Picks lifecycle, playback and context implementations by the running Build.VERSION.SDK_INT.
 */
package com.garrotor.advert.internal.fullscreen;

import android.content.Context;
import android.os.Build;

/**
 * Creates implementations that depend on the device's api level.
 */
public class PlayerFactory {
    /**
     * KitKat (19) and later get the plain host handler; older levels get the legacy subclass,
     * which also stops the video player and clears inline audio focus listeners on destroy.
     */
    static ActivityLifecycle createHostHandler( Context context, Host host ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            return new HostLifecycleHandler( host );
        }
        else {
            return new LegacyHostLifecycleHandler( host );
        }
    }

    static ActivityLifecycle createPlayerHandler( Context context, VideoPlayer player ) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
            return new LegacyPlayerLifecycle( context, player );
        }
        else {
            return new ModernPlayerLifecycle( player );
        }
    }

    /**
     * There are three bands: 19 and up is modern, 16 through 18 is mid, and everything below 16 is
     * legacy.
     */
    static PlaybackController createPlaybackController( VideoWebChromeClient player ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            return new ModernPlaybackController( player );
        }
        else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
            return new MidPlaybackController( player );
        }
        else {
            return new LegacyPlaybackController( player );
        }
    }

    /**
     * Below 16 this returns a plain ActivityContextWrapper. From 16 on it returns
     * PermissionAwareContext, which also hooks the webview video player on wake-lock permission
     * checks.
     */
    static ActivityContextWrapper createContextWrapper( Context context ) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            return new ActivityContextWrapper( context );
        }
        else {
            return new PermissionAwareContext( context );
        }
    }
}
