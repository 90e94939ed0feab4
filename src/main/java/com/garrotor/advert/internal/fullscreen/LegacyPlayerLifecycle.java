package com.garrotor.advert.internal.fullscreen;

import android.content.Context;

/**
 * Performs player actions for activities that display full screen video content on older devices.
 */
public class LegacyPlayerLifecycle extends ModernPlayerLifecycle {
    private final Context context;
    /**
     * A second reference to the same player, since the superclass field is private.
     */
    private final VideoPlayer player;

    public LegacyPlayerLifecycle( Context context, VideoPlayer player ) {
        super( player );

        this.context = context;
        this.player = player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear fullscreen video audio focus listeners from every context involved
        VideoLeakFixer.releaseFullscreenVideo( this.context );
        // The host may be absent, so only the activity and application contexts are cleaned then.
        Host host = this.player.getHost();

        if ( host != null ) {
            VideoLeakFixer.releaseFullscreenVideo( host.getContext() );
        }

        VideoLeakFixer.releaseFullscreenVideo( this.context.getApplicationContext() );
    }
}
