/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a banner ad view of one size.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    /**
     * With no size set, the load fails here, whereas the real SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        loadAd(request, mAdSize != null);
    }
}
