package com.garrotor.advert;

/**
 * The ad server's answer to a request: its HTTP status and the ad, null when none was returned.
 */
public class AdResponse {
    private final int status;
    private final Ad ad;

    public AdResponse(int status, Ad ad) {
        this.status = status;
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }

    @Override
    public String toString() {
        return "AdResponse{status=" + status + ", ad=" + (ad != null) + "}";
    }
}
