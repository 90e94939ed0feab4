/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): why a bid
 * request failed.
 */
package com.amazon.device.ads;

public final class AdError {

    private final String mMessage;

    AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
