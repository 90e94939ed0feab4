package com.garrotor.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrotor.advert.internal.AdUtils;

/**
 * Shows a link from an ad inside the app.
 */
public class InternalBrowserActivity extends Activity {
    /**
     * @return false if the activity could not be started
     */
    public static boolean launch(Context context, String url) {
        return AdUtils.handleIntent(context, new Intent(context, InternalBrowserActivity.class).setData(Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links inside the page stay in this browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getDataString());
        setContentView(webView);
    }
}
