/*
 * Stand-in for the Google Mobile Ads SDK (not served here): what a banner ad view and a publisher
 * ad view share. It loads through AdLoading and stops telling its listener once destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mPaused;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void destroy() {
        mAdListener = null;
        removeAllViews();
    }

    protected void loadAd(Object request, boolean hasSize) {
        AdLoading.load(getContext(), mAdUnitId, hasSize ? request : null, () -> mAdListener, null);
    }
}
