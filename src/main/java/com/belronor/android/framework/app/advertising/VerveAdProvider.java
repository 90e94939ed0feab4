/*
 * Shows a banner from the garrotor advert SDK inside the controller's ad holder. The constructor
 * picks the 320x50 size and starts the SDK through WSIVerveAds; setAdSize maps framework sizes to
 * SDK sizes and copies their dp dimensions into the base fields. doActivate creates the view and
 * request, and its listener adds the view to the holder on load and reports served or failed
 * events. onResume and onPause forward to the view, and doDeactivate cancels, detaches and drops
 * it.
 */
package com.belronor.android.framework.app.advertising;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Category;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.app.utils.WSIVerveAds;
import com.belronor.android.framework.log.ALog;
import com.belronor.wxlib.utils.UnitsConvertor;

public class VerveAdProvider extends AdViewController.AdProvider {

    /**
     * Set in the constructor to the banner size before any other use, so it holds a size from then
     * on.
     */
    private AdSize mAdSize;
    private AdView mAdView;


    VerveAdProvider(@NonNull Advertising ad, @NonNull AdViewController hostingController) throws AdViewController.IllegalAdConfigException{
        super(ad, hostingController);
        //default 320x50
        setAdSize(AdViewController.AdProvider.WSIAdSize.w320_h50);

        WSIVerveAds.start();
    }

    @Override
    public void setAdSize(AdViewController.AdProvider.WSIAdSize wsiAdSize) {
        // A size not listed here leaves mAdSize at its previous value, and the dp fields are
        // re-read from it either way.
        switch (wsiAdSize) {
            case w320_h50:
                mAdSize = AdSize.BANNER;
                break;
            case w320_h100:
            case w300_h250:
                mAdSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case w468_h60:
            case w728_h90:
                mAdSize = AdSize.TABLET_BANNER;
                break;

        }
        mAdHeightDp = mAdSize.getHeight();
        mAdWidthDp = mAdSize.getWidth();
    }

    @Override
    protected void doActivate() {

        super.doActivate();
        try {
            // If the view can't be built, activation returns here and no request is made.
            mAdView = new AdView(mController.getHostingActivity());
        } catch (Exception e){
            ALog.e.tagMsg(this, "Failed to create verve ad ", mAd.getId(), e);
            return;
        }
        // The ad id is sent as the view's keyword.
        mAdView.setAdKeyword(mAd.getId());
        mAdView.setAdSize(mAdSize);

        // Center the ad horizontally
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UnitsConvertor.convertDipToPx(mAdWidthDp),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        final AdRequest adRequest = new AdRequest();
        adRequest.setCategory(Category.WEATHER);
        // Captured once so each callback can log how many milliseconds the ad took.
        final long startMilli = System.currentTimeMillis();
        mAdView.setAdListener(new AdListener() {

            // No-ad and error responses both count as failures and notify the controller.
            @Override
            public void onNoAdReturned(AdResponse response) {
                ALog.e.tagMsg(this, "Verve No Response Ad=", response, " Ad=", mAd.getId(), " size=",mAdSize, " milli=",(System.currentTimeMillis() - startMilli));
                sendEvent(AnalyticEvent.AD_FAILED);
                mController.onAdDeliveryFailed();
            }

            @Override
            public void onAdPageFinished() {
                sendEvent(AnalyticEvent.AD_SERVED);
            }

            @Override
            public void onAdLoaded(AdResponse response) {
                ALog.i.tagMsg(this, "Verve loaded Ad=", mAd.getId(), " size=",mAdSize, " milli=",(System.currentTimeMillis() - startMilli));
                // The parent check keeps the view from being added twice once attached; with no
                // holder the ad is not shown and no served event is sent here.
                if (mAdView != null && mAdView.getParent() == null) {
                    if (mController.getAdHolder() != null) {
                        mController.getAdHolder().addView(mAdView, layoutParams);
                        sendEvent(AnalyticEvent.AD_SERVED);
                    }
                }
            }

            @Override
            public void onAdError(AdError error) {
                ALog.e.tagMsg(this, "Verve failed=", error, " Ad=", mAd.getId(), " size=",mAdSize, " milli=",(System.currentTimeMillis() - startMilli));
                sendEvent(AnalyticEvent.AD_FAILED);
                mController.onAdDeliveryFailed();
            }
        });
        // Request Ad
        try {
            // A throwing request is only logged; no failed event is sent and the controller is not
            // notified.
            mAdView.requestAd(adRequest);
        } catch (Exception e){
            ALog.e.tagMsg(this, "Failed to load Verve ad ", mAd.getId(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onPause () {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    @Override
    protected void doDeactivate() {
        // The request is cancelled and the view detached before the reference is cleared, so the
        // next activation builds a fresh view.
        if (mAdView != null) {
            mAdView.cancelAdRequest();
            if (mAdView.getParent() != null) {
                ((ViewGroup)mAdView.getParent()).removeView(mAdView);
            }
            mAdView = null;
        }
        super.doDeactivate();
    }

}
