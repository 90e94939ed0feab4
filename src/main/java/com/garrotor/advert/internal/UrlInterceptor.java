package com.garrotor.advert.internal;

import android.webkit.WebView;

/**
 * A web view client that may take a URL the web view was asked to load.
 */
public interface UrlInterceptor {
    /**
     * @return true if the URL was handled and the web view must not load it
     */
    boolean interceptUrl(WebView webView, String url);
}
