package com.garrotor.advert.internal.fullscreen;

import android.os.AsyncTask;

import com.garrotor.advert.Ad;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.Size;
import com.garrotor.advert.internal.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Asks the ad server at the config's portal URL for an ad. 200 with markup is an ad, 204 or an
 * empty body is no ad, anything else is an error. A cancelled request calls back nothing.
 */
public class AdLoader extends AsyncTask<Void, Void, AdResponse> {
    public interface Callback {
        void onAdLoaded(AdResponse response);

        void onNoAdReturned(AdResponse response);

        void onAdError(AdError error);
    }

    private final String url;
    private final Callback callback;
    private IOException error;

    private AdLoader(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public static AdLoader load(AdRequest request, String keyword, Size size, Callback callback) {
        // The URL is built on the calling thread, before the request goes to the background.
        AdLoader loader = new AdLoader(request.toUrl(getPortalUrl(), keyword, size), callback);
        // The thread pool lets several loads run at once, instead of queueing on AsyncTask's
        // serial default.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return loader;
    }

    public static String getPortalUrl() {
        return SdkAccessor.loadConfig().getAppServer().getUrl();
    }

    @Override
    protected AdResponse doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.openConnection(url, new HttpUtils.HttpRequestOptions());
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NO_CONTENT) {
                // A 204 gives a response without an ad, which reaches onNoAdReturned.
                return new AdResponse(status, null);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                // Any other status becomes an IOException, so AdErrorMapper reports it as a
                // network error.
                throw new IOException("Ad server answered " + status);
            }
            ByteArrayOutputStream markup = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                markup.write(buffer, 0, n);
            }
            in.close();
            // A 200 with an empty body counts as no ad, just as a 204 does.
            return new AdResponse(status, markup.size() == 0 ? null : new Ad(markup.toString("UTF-8")));
        } catch (IOException e) {
            error = e;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(AdResponse response) {
        // A null response comes only from the IOException path, where error has been set.
        if (response == null) {
            callback.onAdError(new AdError(error));
        } else if (response.getAd() == null) {
            callback.onNoAdReturned(response);
        } else {
            callback.onAdLoaded(response);
        }
    }
}
