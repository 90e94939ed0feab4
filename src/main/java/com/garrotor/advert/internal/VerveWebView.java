package com.garrotor.advert.internal;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that keeps the client it was given.
 */
public class VerveWebView extends WebView {
    private WebViewClient verveWebViewClient;

    public VerveWebView(Context context) {
        super(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // WebView has no getter for its client before API level 26, so the client is kept here as
        // well.
        verveWebViewClient = client;
        super.setWebViewClient(client);
    }

    /**
     * Null until a client has been set.
     */
    public WebViewClient getVerveWebViewClient() {
        return verveWebViewClient;
    }
}
