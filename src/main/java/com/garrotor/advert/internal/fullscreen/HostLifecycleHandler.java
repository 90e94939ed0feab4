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
    public void onPause( boolean setByViewController, boolean finishing, int changingConfigurations ) {
        runCommand( new SafeRendererStopper() );
    }

    @Override
    public void onDestroy() {
        // WebViewRemover detaches and destroys a live host; the host is destroyed here only if
        // the remover left it alive, so destroy is never called on it twice.
        runCommand( new WebViewRemover() );

        if ( this.host.isDestroyed() == false ) {
            this.host.destroy();
        }
    }

    protected void runCommand( WebViewStopper command ) {
        command.stop( this.host );
    }
}
