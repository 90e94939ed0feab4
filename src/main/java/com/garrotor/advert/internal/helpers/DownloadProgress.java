package com.garrotor.advert.internal.helpers;

/**
 * How far a download has come. Sizes are in bytes, -1 when unknown.
 */
public class DownloadProgress {
    /**
     * -1 means the size is unknown. A fraction only makes sense when the overall size is positive:
     * 512 of 2048 gives 0.25.
     */
    private final double bytesOverall;
    private final double bytesSoFar;
    private final String host;
    private final String fileName;

    public DownloadProgress(double bytesOverall, double bytesSoFar, String host, String fileName) {
        this.bytesOverall = bytesOverall;
        this.bytesSoFar = bytesSoFar;
        this.host = host;
        this.fileName = fileName;
    }

    /**
     * The title is the file name, and the text is the host.
     */
    public String getTitle() {
        return fileName;
    }

    public String getText() {
        return host;
    }

    public double getBytesSoFar() {
        return bytesSoFar;
    }

    public double getBytesOverall() {
        return bytesOverall;
    }
}
