/*
 * Stand-in for the Google Mobile Ads SDK (not served here): what a banner ad view and a publisher
 * ad view share. It loads through AdLoading, or through the custom event that a request carries
 * extras for, as mediation would, and stops telling its listener once destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.Map;

public abstract class BaseAdView extends FrameLayout {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mPaused;
    private CustomEventBanner mCustomEvent;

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
        if (mCustomEvent != null) {
            mCustomEvent.onPause();
        }
    }

    public void resume() {
        mPaused = false;
        if (mCustomEvent != null) {
            mCustomEvent.onResume();
        }
    }

    public void destroy() {
        mAdListener = null;
        if (mCustomEvent != null) {
            mCustomEvent.onDestroy();
        }
        removeAllViews();
    }

    protected void loadAd(Object request, boolean hasSize) {
        AdLoading.load(getContext(), mAdUnitId, hasSize ? request : null, () -> mAdListener, null);
    }

    /**
     * Mediation: the first custom event banner class that the request carries extras for gives
     * the ad's view, shown here. No ad server configures a parameter for it: it gets none.
     *
     * @return false when the request carries none
     */
    protected boolean loadCustomEvent(Map<Class<?>, Bundle> customEventExtras, AdSize adSize) {
        for (Map.Entry<Class<?>, Bundle> entry : customEventExtras.entrySet()) {
            if (CustomEventBanner.class.isAssignableFrom(entry.getKey())) {
                try {
                    mCustomEvent = (CustomEventBanner) entry.getKey().newInstance();
                } catch (ReflectiveOperationException e) {
                    return false;
                }
                // This path never checks the ad unit id or the network, both of which the real SDK
                // needs to reach its ad server.
                mCustomEvent.requestBannerAd(getContext(), new CustomEventBannerListener() {
                    @Override
                    public void onAdLoaded(View view) {
                        removeAllViews();
                        addView(view);
                        if (mAdListener != null) {
                            mAdListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (mAdListener != null) {
                            mAdListener.onAdFailedToLoad(errorCode);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (mAdListener != null) {
                            mAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (mAdListener != null) {
                            mAdListener.onAdLeftApplication();
                        }
                    }
                }, null, adSize, null, entry.getValue());
                return true;
            }
        }
        return false;
    }
}
