/*
 * A WebViewStopper that only requests focus for the view and redraws it, leaving its content
 * loaded.
 */
package com.garrotor.advert.internal.fullscreen;

public class WebViewFocusStopper implements WebViewStopper {

    @Override
    public void stop(ManagedWebView managedWebView) {
        managedWebView.requestFocus();
        managedWebView.redraw();
    }
}
