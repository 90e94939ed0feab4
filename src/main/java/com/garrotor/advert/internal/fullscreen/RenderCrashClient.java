/*
 * Forwards a WebView renderer-process crash to a weakly held RendererCrashListener. The crash
 * counts as handled only while that listener is still reachable.
 */
package com.garrotor.advert.internal.fullscreen;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class RenderCrashClient extends WebViewClient {

    /**
     * Held weakly so this client does not keep the listener alive. Once the listener is collected,
     * every crash falls through to returning false.
     */
    private WeakReference<RendererCrashListener> rendererRef;

    private RenderCrashClient() {

    }

    public RenderCrashClient(RendererCrashListener renderer) {
        rendererRef = new WeakReference<>(renderer);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RendererCrashListener renderer = rendererRef.get();
            if (renderer != null) {
                renderer.onRendererCrashed();
                return true;
            }
        }
        // Returning false leaves the crash unhandled, so the WebView's default handling applies.
        return false;
    }
}
