/*
 * Strategy for halting a ManagedWebView; each implementation chooses how far to go, from a redraw
 * to full destruction.
 */
package com.garrotor.advert.internal.fullscreen;

public interface WebViewStopper {
    void stop(ManagedWebView webView);
}
