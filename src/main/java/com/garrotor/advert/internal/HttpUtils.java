package com.garrotor.advert.internal;

import com.garrotor.advert.internal.tls.TlsEnablingSocketFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the SDK's HTTP connections.
 */
public class HttpUtils {
    public static class HttpRequestOptions {
        /**
         * Connect and read timeout, in seconds.
         */
        public int timeout = 10;
    }

    /**
     * Opens a connection that follows redirects; https connections get every TLS version the
     * socket supports.
     */
    public static HttpURLConnection openConnection(String url, HttpRequestOptions options) throws IOException {
        // Opening does not connect yet, so callers can still set request properties before use.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsEnablingSocketFactory());
        }
        // Seconds become milliseconds: the default of 10 gives 10000 ms. A timeout of 0 means wait
        // without limit.
        connection.setConnectTimeout(options.timeout * 1000);
        connection.setReadTimeout(options.timeout * 1000);
        // This follows redirects within the same protocol only, so http to https is not followed.
        connection.setInstanceFollowRedirects(true);
        return connection;
    }

    public static String getHeader(HttpURLConnection connection, String name) {
        return connection.getHeaderField(name);
    }
}
