/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a publisher (DFP) banner ad view that
 * accepts the given sizes.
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

    public void loadAd(PublisherAdRequest request) {
        loadAd(request, mAdSizes != null && mAdSizes.length > 0);
    }
}
