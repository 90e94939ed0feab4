/*
 * Shows a Google Mobile Ads banner in the controller's ad holder, acting as one of the
 * controller's ad providers. setAdSize picks the banner size and its dp dimensions, and
 * validateAdConfig builds the request extras. doActivate then creates the view, attaches a
 * listener and starts loading. The view joins the holder only after it has loaded, and analytics
 * events and delivery failures go back through sendEvent and the controller. Pause, resume,
 * deactivate and destroy pass the host lifecycle on to the view.
 */
package com.belronor.android.framework.app.advertising;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.wxlib.utils.UnitsConvertor;

import java.util.Map;

public class AdMobAdProvider extends AdViewController.AdProvider {
    private AdView mAdMobAdView;
    /**
     * Starts as the 320x50 banner, so a size value outside the switch in setAdSize still leaves a
     * valid size.
     */
    private AdSize mAdSize = AdSize.BANNER;
    private AdRequest mAdRequest;

    AdMobAdProvider(@NonNull Advertising ad, @NonNull AdViewController adController) throws AdViewController.IllegalAdConfigException {
        super(ad, adController);
    }

    @Override
    public void setAdSize(WSIAdSize wsiAdSize)
    {
        switch(wsiAdSize)
        {
            case w320_h50:
                mAdSize = AdSize.BANNER;
                break;
            case w320_h100:
                mAdSize = AdSize.LARGE_BANNER;
                break;
            case w468_h60:
                mAdSize = AdSize.FULL_BANNER;
                break;
            case w728_h90:
                mAdSize = AdSize.LEADERBOARD;
                break;
            case w300_h250:
                mAdSize = AdSize.MEDIUM_RECTANGLE;
                break;
            // An unmatched size keeps the previous mAdSize, so the dp fields below are derived
            // from it again, unchanged.
            default:
                break;
        }

        // The dp fields come from the chosen AdSize; for w728_h90 they become 90 high and 728
        // wide, and doActivate later converts them to pixels for the layout.
        mAdHeightDp = mAdSize.getHeight();
        mAdWidthDp = mAdSize.getWidth();
    }

    @Override
    protected void doActivate()
    {
        super.doActivate();

        // The request is rebuilt here only when ad targeting is present; otherwise loadAd below
        // uses whatever request an earlier validateAdConfig call stored.
        if (mController.getAdTargetingManager().hasAdTargeting()) {
            validateAdConfig();
        }

        // Each activation makes a new view, and doDeactivate destroys the previous one.
        mAdMobAdView = new AdView(mController.getHostingActivity());
        mAdMobAdView.setAdSize(mAdSize);

        mAdMobAdView.setAdUnitId(mAd.getId());
        final FrameLayout.LayoutParams adLayoutParams =  new FrameLayout.LayoutParams(UnitsConvertor.convertDipToPx(mAdWidthDp),
                UnitsConvertor.convertDipToPx(mAdHeightDp));
        adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        mAdMobAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                sendEvent(AnalyticEvent.AD_FAILED);
                mController.onAdDeliveryFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The parent check keeps a reloaded ad from adding the same view twice, so
                // AD_SERVED is sent once per view; the null check drops a load that finishes after
                // deactivation.
                if (mAdMobAdView != null && mAdMobAdView.getParent() == null && mController.getAdHolder() != null) {
                    mController.getAdHolder().addView(mAdMobAdView, adLayoutParams);
                    sendEvent(AnalyticEvent.AD_SERVED);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                sendEvent(AnalyticEvent.AD_OPENED);
            }
        });

        mAdMobAdView.loadAd(mAdRequest);
    }

    @Override
    protected void doDeactivate()
    {
        super.doDeactivate();
        // The view is destroyed as it is dropped, so its listener hears nothing more.
        if (mAdMobAdView != null) {
            mAdMobAdView.destroy();
        }
        mAdMobAdView = null;
    }

    @Override
    public void onPause() {
        // The view is paused before the base class pauses, the reverse of the order in onResume.
        if (mAdMobAdView != null) {
            mAdMobAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdMobAdView != null) {
            mAdMobAdView.resume();
        }
    }

    @Override
    public void onDestroy()
    {
        if (mAdMobAdView != null) {
            mAdMobAdView.destroy();
        }

        super.onDestroy();
        mAdMobAdView = null;
    }

    @Override
    protected void validateAdConfig() throws AdViewController.IllegalAdConfigException
    {
        super.validateAdConfig();

        // Each call makes a new bundle; color_bg goes in first, so a color_bg key in the
        // configured adParams replaces it.
        mBundle = new Bundle();
        mBundle.putString("color_bg", "0b1f2c");
        if (mAd.sharedParams.adParams != null) {
            for(Map.Entry<String, String> entry : mAd.sharedParams.adParams.entrySet())
            {
                mBundle.putString(entry.getKey(), entry.getValue());
            }
        }

        // Targeting and compliance extras are written into the same bundle after the configured
        // params.
        mController.getAdTargetingManager().addTargeting(this, mBundle);
        AdProviderBuilder.getComplianceExtra(mController.getWSIApp(), mBundle);

        // The finished bundle is attached as network extras for the AdMob adapter.
        mAdRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, mBundle)
                .build();
    }
}
