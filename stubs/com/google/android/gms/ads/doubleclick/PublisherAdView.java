/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a publisher (DFP) banner ad view that
 * accepts the given sizes and loads through a custom event when the request carries its extras.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {

    private AdSize[] mAdSizes;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        mAdSizes = adSizes;
    }

    /**
     * With no sizes set, the load fails here, whereas the real SDK throws IllegalStateException.
     */
    public void loadAd(PublisherAdRequest request) {
        final boolean hasSize = mAdSizes != null && mAdSizes.length > 0;
        if (!hasSize || !loadCustomEvent(request.getCustomEventExtras(), mAdSizes[0])) {
            loadAd(request, hasSize);
        }
    }
}
