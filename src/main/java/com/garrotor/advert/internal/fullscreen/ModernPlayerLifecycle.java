/*
 * Maps activity lifecycle events onto a VideoPlayer: resume stops webview focus on the player's
 * host when there is one, pause pauses playback, and destroy releases the player and clears its
 * completion listener.
 */
package com.garrotor.advert.internal.fullscreen;

/**
 * Performs player actions for an activity that displays full screen video content.
 */
public class ModernPlayerLifecycle implements ActivityLifecycle {
    private final VideoPlayer player;

    public ModernPlayerLifecycle( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public void onResume() {
        Host host = this.player.getHost();
        if ( host == null ) {
            return;
        }

        new WebViewFocusStopper().stop( host );
    }

    @Override
    public void onPause( boolean setByViewController, boolean finishing, int changingConfigurations ) {
        this.player.pause();
    }

    @Override
    public void onDestroy() {
        this.player.release();
        this.player.setOnCompletionListener( null );
    }
}
