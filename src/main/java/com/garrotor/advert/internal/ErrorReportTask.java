package com.garrotor.advert.internal;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Posts one error report to the reporting URL, then tells its callback.
 */
public class ErrorReportTask extends AsyncTask<Void, Void, Void> {
    public interface ErrorReportCallback {
        void onFinished();
    }

    private final String url;
    private final String info;
    private final ErrorReportCallback callback;

    public ErrorReportTask(String url, String info, ErrorReportCallback callback) {
        this.url = url;
        this.info = info;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.openConnection(url, new HttpUtils.HttpRequestOptions());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The info is sent as given, in UTF-8, so the caller must already have form-encoded
            // it.
            out.write(info.getBytes("UTF-8"));
            out.close();
            // Reading the status makes the request go out and waits for the answer. The body is
            // ignored.
            connection.getResponseCode();
        } catch (Exception ignored) {
            // A report that cannot be sent is dropped.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            // This runs on the main thread, whether or not the report was sent.
            callback.onFinished();
        }
    }
}
