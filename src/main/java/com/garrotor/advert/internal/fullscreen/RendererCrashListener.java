/*
 * Callback that RenderCrashClient invokes when a WebView's renderer process dies.
 */
package com.garrotor.advert.internal.fullscreen;

public interface RendererCrashListener {
    void onRendererCrashed();
}
