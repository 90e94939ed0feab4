package com.aldevio.avid.library.verve.session.internal.trackingwebview;

/**
 * This interface provides an api to inject (load) JavaScript code to tracking WebView.
 */
public interface AvidJavaScriptResourceInjector {

    /**
     * Implementation of this method must inject (load) JavaScript resource to tracked WebView.
     *
     * @param resourceContent JavaScript resource content to inject.
     */
    void injectJavaScriptResource(String resourceContent);

}
