package com.garrotor.advert.internal.fullscreen;

/**
 * Performs commands that stop webviews on versions of android older than kitkat.
 */
public class LegacyHostLifecycleHandler extends HostLifecycleHandler {
    public LegacyHostLifecycleHandler( Host host ) {
        super( host );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the superclass has destroyed the host and removed the webview.
        new VideoPlayerStopper().stop( this.host );

        // clear inline video audio focus listeners from the application context
        VideoLeakFixer.releaseInlineVideo( this.host.getContext().getApplicationContext() );
    }
}
