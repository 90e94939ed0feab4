/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): turns a bid
 * into a publisher ad request that carries it as custom targeting.
 */
package com.amazon.device.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public enum DTBAdUtil {
    INSTANCE;

    public PublisherAdRequest.Builder createPublisherAdRequestBuilder(DTBAdResponse response) {
        final DTBAdSize size = response.getSize();
        return new PublisherAdRequest.Builder()
                .addCustomTargeting("dtb_slot", size.getSlotUUID())
                .addCustomTargeting("dtb_size", size.getWidth() + "x" + size.getHeight());
    }
}
