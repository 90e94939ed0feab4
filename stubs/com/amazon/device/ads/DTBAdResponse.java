/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): a bid for a
 * slot.
 */
package com.amazon.device.ads;

public final class DTBAdResponse {

    private final DTBAdSize mSize;

    DTBAdResponse(DTBAdSize size) {
        mSize = size;
    }

    DTBAdSize getSize() {
        return mSize;
    }
}
