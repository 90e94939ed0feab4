package com.garrotor.advert.internal.fullscreen;

/**
 * Performs standard host lifecycle commands.
 */
public class HostLifecycleHandler implements ActivityLifecycle {
    protected final Host host;

    public HostLifecycleHandler( Host host ) {
        this.host = host;
    }

    @Override
    public void onResume() {
        runCommand( new WebViewFocusStopper() );
    }

    @Override
    public void onPause( boolean ran, boolean finishing, int changingConfigurations ) {
        runCommand( new SafeRendererStopper() );
    }

    @Override
    public void onDestroy() {
        // The host is destroyed only if it is still alive, so destroy is never called on it twice.
        if ( this.host.isDestroyed() == false ) {
            this.host.destroy();
        }

        // WebViewRemover runs after the host is destroyed.
        runCommand( new WebViewRemover() );
    }

    protected void runCommand( WebViewStopper command ) {
        command.stop( this.host );
    }
}
