/*
 * A WebViewStopper that reloads the ad in the given ManagedWebView and discards any exception the
 * reload throws.
 */
package com.garrotor.advert.internal.fullscreen;

public class SafeRendererStopper implements WebViewStopper {

    @Override
    public void stop(ManagedWebView managedWebView) {
        try {
            managedWebView.reloadAd();
        } catch (Exception ignored) {
        }
    }
}
