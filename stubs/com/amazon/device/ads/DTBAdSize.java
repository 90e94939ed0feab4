/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): an ad slot
 * to bid for: its size in dp and its slot UUID.
 */
package com.amazon.device.ads;

public final class DTBAdSize {

    private final int mWidth;
    private final int mHeight;
    private final String mSlotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        mWidth = width;
        mHeight = height;
        mSlotUUID = slotUUID;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    String getSlotUUID() {
        return mSlotUUID;
    }
}
