/*
 * Asks the system media scanner to index one file path. connect() starts the connection,
 * onMediaScannerConnected then requests the scan with a null MIME type, and onScanCompleted
 * disconnects. Nothing happens until connect is called.
 */
package com.garrotor.advert.internal.helpers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String filePath;
    private final MediaScannerConnection scanner;

    MediaScanner(Context context, String filePath) {
        this.filePath = filePath;
        scanner = new MediaScannerConnection(context, this);
    }

    void connect() {
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
