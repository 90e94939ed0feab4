/*
 * Stops an inline HTML5 video that belongs to one WebView by reaching into android.webkit's
 * internal video proxy classes through reflection. The constructor resolves the proxy's web view
 * field and the wrapper's getWebView method once. stop then reads the player's static proxy and
 * video view and uses matchesWebView to check that the proxy belongs to the target view. If it
 * does, stop pauses, resets and releases the video view and clears the static proxy. Every
 * reflective failure is swallowed, so on platforms without these classes stop does nothing.
 */
package com.garrotor.advert.internal.fullscreen;

import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VideoPlayerStopper implements WebViewStopper {
    /**
     * These are resolved once in the constructor and stay null if the lookup fails. A null field
     * makes matchesWebView throw inside its own catch and return false, so stop returns early.
     */
    private Class<?> videoProxyClass;
    private Field webViewField;
    private Method getWebViewMethod;

    public VideoPlayerStopper() {
        try {
            videoProxyClass = Class.forName("android.webkit.HTML5VideoViewProxy");
            webViewField = videoProxyClass.getDeclaredField("mWebView");
            webViewField.setAccessible(true);

            getWebViewMethod = Class.forName("android.webkit.WebViewClassic")
                                    .getDeclaredMethod("getWebView");
        } catch (Exception ignored) {

        }
    }

    @Override
    public void stop(ManagedWebView webView) {
        try {
            Class<?> videoViewClass = Class.forName("android.webkit.HTML5VideoView");
            Class<?> videoPlayerClass = Class.forName("android.webkit.HTML5VideoViewProxy$VideoPlayer");

            // Get a reference to the video proxy for the video that we want to stop.
            Field currentProxyField = videoPlayerClass.getDeclaredField("mCurrentProxy");
            currentProxyField.setAccessible(true);
            // The field is static, so the instance passed to get is null; the value is the proxy
            // the player currently holds.
            Object cachedVideoPlayerProxy = currentProxyField.get(null);

            // Only a proxy owned by the target view is stopped. A video from another WebView keeps
            // playing, and the static reference is left untouched.
            if (cachedVideoPlayerProxy == null || !matchesWebView(cachedVideoPlayerProxy, webView)) {
                return;
            }

            // Get a reference to the HTML5VideoView for the current video player.
            Field videoViewField = videoPlayerClass.getDeclaredField("mHTML5VideoView");
            videoViewField.setAccessible(true);
            Object videoView = videoViewField.get(null);

            if (videoView != null) {
                // Each step is optional; a missing method is skipped.
                try {
                    // Each step's catch covers only a missing method. Any other failure jumps to
                    // the outer catch, which skips the remaining steps and the clearing of the
                    // static proxy.
                    videoViewClass.getDeclaredMethod("pauseAndDispatch", videoProxyClass).invoke(videoView, cachedVideoPlayerProxy);
                }
                catch(NoSuchMethodException ignored) {

                }

                try {
                    videoViewClass.getDeclaredMethod("reset").invoke(videoView);
                }
                catch(NoSuchMethodException ignored) {

                }

                try {
                    videoViewClass.getDeclaredMethod("release").invoke(videoView);
                }
                catch(NoSuchMethodException ignored) {

                }
            }

            // Clear the static reference to the proxy.
            currentProxyField.set(null, null);
        } catch (Exception e) {

        }
    }

    /**
     * Compares the proxy's web view with the target by hashCode. A WebViewClassic is first
     * unwrapped to the WebView it holds. Any reflective failure, or a null web view, yields false.
     */
    private boolean matchesWebView(Object proxy, WebView webView) {
        try {
            Object proxyWebView = webViewField.get(proxy);

            if (proxyWebView == null)
                return false;

            // WebViewClassic wraps the actual web view.
            if (proxyWebView.getClass().getName().equals("android.webkit.WebViewClassic")) {
                // If it is, use the wrapped web view.
                proxyWebView = getWebViewMethod.invoke(proxyWebView);
            }

            if (proxyWebView.hashCode() == webView.hashCode()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }
}
