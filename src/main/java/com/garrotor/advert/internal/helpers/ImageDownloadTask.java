/*
 * Downloads one image URL into a directory on a background thread and reports back through a
 * listener. doInBackground opens the connection with its timeout option set to 5, picks a free
 * file name through createTargetFile, copies the body in 4096-byte chunks, and returns the file
 * path, or null when one of its caught exceptions occurs. Progress objects go through
 * publishProgress to onProgressUpdate. onPostExecute turns the result into a single complete or
 * failed callback unless the task was cancelled.
 */
package com.garrotor.advert.internal.helpers;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.garrotor.advert.internal.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Random;

public class ImageDownloadTask extends AsyncTask<Void, DownloadProgress, String> {
    /**
     * Receives progress updates, then either the saved file path or the original URL on failure;
     * both final calls come from onPostExecute.
     */
    public interface DownloadListener {
        void onDownloadProgress(DownloadProgress progress);
        void onDownloadFailed(String url);
        void onDownloadComplete(String path);
    }

    private final String url;
    private final File targetDir;
    private final DownloadListener listener;

    public ImageDownloadTask(String url, File targetDir, DownloadListener listener) {
        this.url = url;
        this.targetDir = targetDir;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Both are declared outside the try so that the outer finally can close the stream and
        // disconnect even when a later step throws.
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            HttpUtils.HttpRequestOptions options = new HttpUtils.HttpRequestOptions();
            options.timeout = 5;
            urlConnection = HttpUtils.openConnection(url, options);

            inputStream = urlConnection.getInputStream();

            // The host is read from the opened connection rather than from url, and it goes into
            // every progress report.
            String host = urlConnection.getURL().getHost();
            String fileLength = HttpUtils.getHeader(urlConnection, "Content-Length");
            // -1.0 marks an unknown size: a missing or non-numeric Content-Length keeps it, while
            // "1024" becomes 1024.0.
            double totalSize = -1.0;
            if (!TextUtils.isEmpty(fileLength)) {
                try {
                    totalSize = Double.parseDouble(fileLength);
                }
                catch (NumberFormatException ex) {
                }
            }

            File targetFile = createTargetFile(urlConnection);
            FileOutputStream fileOutputStream = null;
            try {
                // An initial report goes out before any bytes are read; its downloaded value is
                // 0.0 when the size is known and -1.0 when it is not, mirroring the total's
                // marker.
                publishProgress(new DownloadProgress(
                        totalSize,
                        totalSize == -1.0 ? -1.0 : 0.0,
                        host,
                        targetFile.getName()
                ));
                long lastPublishedTimestamp = System.currentTimeMillis();
                fileOutputStream = new FileOutputStream(targetFile);
                double downloadedSize = 0.0;

                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; a 0-byte read adds
                // nothing and the loop continues.
                int i = inputStream.read(buffer);
                while (i >= 0) {
                    downloadedSize += i;
                    fileOutputStream.write(buffer, 0, i);
                    // No report is sent after the last chunk, so the listener's latest progress
                    // can trail the full size; onDownloadComplete signals the end instead.
                    long curTimestamp = System.currentTimeMillis();
                    // report progress at most every 300 ms
                    if (curTimestamp - lastPublishedTimestamp > 300) {
                        publishProgress(new DownloadProgress(
                                totalSize,
                                downloadedSize,
                                host,
                                targetFile.getName()
                        ));
                        lastPublishedTimestamp = curTimestamp;
                    }
                    i = inputStream.read(buffer);
                }
            } finally {
                // Closing in this inner finally flushes the file before the path is returned, and
                // it also runs when a read or write throws.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }

            return targetFile.toString();
        }
        catch (IllegalStateException ex) {
        }
        catch (IllegalArgumentException ex) {
        }
        catch (IOException ex) {
        }
        finally {
            // This cleanup runs on success and on failure; a close error is ignored so that it
            // cannot replace the returned path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only after one of the caught exceptions; onPostExecute reports this null as a
        // failure with the original URL.
        return null;
    }

    /**
     * The base name is the last '/' segment of the URL's path, or "image" when that segment is
     * empty. An image Content-Type replaces the extension. For example, ".../pic.jpg" served as
     * "image/png" becomes "pic.png".
     */
    private File createTargetFile(HttpURLConnection urlConnection) {
        String urlPath = urlConnection.getURL().getPath();
        String baseName = "";
        String extension = "";
        if (urlPath != null) {
            baseName = urlPath.substring(urlPath.lastIndexOf('/') + 1);
        }
        if (baseName.equals("")) {
            baseName = "image";
        }
        // Because the test is dotIndex > 0, a leading dot stays in the name, so ".jpg" keeps
        // ".jpg" as its base name with no extension.
        int dotIndex = baseName.lastIndexOf('.');
        if (dotIndex > 0) {
            extension = baseName.substring(dotIndex);
            baseName = baseName.substring(0, dotIndex);
        }

        // an image Content-Type decides the extension
        String contentType = HttpUtils.getHeader(urlConnection, "Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            // Each ';'-separated part is tested as type/subtype and the first "image" type wins,
            // so "image/svg+xml" gives ".svg+xml"; a non-image type keeps the extension from the
            // URL.
            for (String part : contentType.split(";")) {
                String[] typeParts = part.split("/");
                if (typeParts.length == 2 && typeParts[0].equals("image")) {
                    String expectedExtension = "." + typeParts[1];
                    if (!extension.equals(expectedExtension)) {
                        extension = expectedExtension;
                    }
                    break;
                }
            }
        }

        // add a counter, and after 20 tries also a random suffix, until the name is free
        File file = new File(targetDir, baseName + extension);
        int index = 1;
        // Example: when pic.png is taken, the loop tries pic-1.png through pic-19.png, then
        // pic-20-xxxxx.png and later names, each with a fresh random suffix.
        while (file.exists()) {
            if (index < 20) {
                file = new File(targetDir, baseName + "-" + index + extension);
            }
            else {
                file = new File(targetDir, baseName + "-" + index + "-" + randomSuffix() + extension);
            }
            ++index;
        }

        return file;
    }

    /**
     * Builds five letters, each drawn from the 20 letters 'a' through 't'.
     */
    private String randomSuffix() {
        StringBuilder suffix = new StringBuilder();
        Random rnd = new Random();
        for (int i = 0; i < 5; ++i) {
            suffix.append((char)('a' + rnd.nextInt(20)));
        }
        return suffix.toString();
    }

    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        // Only the first value is forwarded; every publishProgress call in this class passes a
        // single object.
        listener.onDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cancelled task sends no callback at all, neither complete nor failed.
        if (isCancelled()) {
            return;
        }
        if (result != null) {
            listener.onDownloadComplete(result);
        }
        else {
            listener.onDownloadFailed(url);
        }
    }
}
