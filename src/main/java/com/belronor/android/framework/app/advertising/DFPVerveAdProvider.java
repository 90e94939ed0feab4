/*
 * Shows a Publisher banner as one of the controller's ad providers, with a request that carries
 * custom-event extras for the Verve mediation banner class. The constructor sets a default 320x50
 * size and calls WSIVerveAds.start. On each activation, doActivate builds a new view and listener
 * and loads a request from buildRequest. The view joins the ad holder only once it has loaded.
 * Load time is logged on both success and failure, and analytics go through sendEvent. Pause,
 * resume, deactivate and destroy pass the host lifecycle on to the view.
 */
package com.belronor.android.framework.app.advertising;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garrotor.advert.Category;
import com.garrotor.advert.mediation.DFPExtras;
import com.garrotor.advert.mediation.VWDFPCustomEventBanner_Android;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.app.utils.WSIVerveAds;
import com.belronor.android.framework.log.ALog;
import com.belronor.wxlib.utils.UnitsConvertor;

public class DFPVerveAdProvider extends AdViewController.AdProvider {
    /**
     * Key looked up in the configured adParams; a non-empty value becomes the request's partner
     * keyword.
     */
    private static final String VERVE_PARTNER_KEYWORD = "vervePartnerKeyword";

    private PublisherAdView mAdView;
    private AdSize mAdSize;

    DFPVerveAdProvider(@NonNull Advertising ad, @NonNull AdViewController adController) throws AdViewController.IllegalAdConfigException {
        super(ad, adController);
        // Setting a size here means mAdSize is non-null before setAdSize's default case or
        // doActivate can read it.
        setAdSize(AdViewController.AdProvider.WSIAdSize.w320_h50);
        WSIVerveAds.start();
    }

    @Override
    public void setAdSize(WSIAdSize wsiAdSize) {
        // Sizes are mapped coarsely: w320_h100 becomes the 300x250 medium rectangle and w468_h60
        // becomes the 728x90 leaderboard, so the dp fields follow the mapped AdSize rather than
        // the requested one.
        switch(wsiAdSize)
        {
            case w320_h50:
                mAdSize = AdSize.BANNER;
                break;

            case w320_h100:
            case w300_h250:
                mAdSize = AdSize.MEDIUM_RECTANGLE;
                break;

            case w468_h60:
            case w728_h90:
                mAdSize = AdSize.LEADERBOARD;
                break;

            // An unmatched size keeps the previous mAdSize, which the constructor has already set.
            default:
                break;
        }

        mAdHeightDp = mAdSize.getHeight();
        mAdWidthDp = mAdSize.getWidth();
    }

    @Override
    protected void doActivate()
    {
        super.doActivate();

        mAdView = new PublisherAdView(mController.getHostingActivity());
        mAdView.setAdUnitId(mAd.getId());
        mAdView.setAdSizes(mAdSize);

        // Pixel sizes are fixed when the view is activated, so a later setAdSize call takes effect
        // only on the next activation.
        final int heightPx = UnitsConvertor.convertDipToPx(mAdHeightDp);
        final int widthPx = UnitsConvertor.convertDipToPx(mAdWidthDp);

        final FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
        // The view is centered both horizontally and vertically within the holder.
        adLayoutParams.gravity = Gravity.CENTER;
        // Request start time, read by the listener to log load or failure latency in milliseconds.
        final long requested = System.currentTimeMillis();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ALog.e.tagMsg(this, "DFPVerve failed=", errorCode, " Ad=", mAd.getId(), " size=", mAdSize, " milli=", System.currentTimeMillis() -requested);
                sendEvent(AnalyticEvent.AD_FAILED);
                mController.onAdDeliveryFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ALog.i.tagMsg(this, "DFPVerve loaded Ad=", mAd.getId(), " size=", mAdSize,  " milli=", System.currentTimeMillis() -requested);

                // The view is added at most once even if it reloads; a load that arrives after
                // deactivation finds mAdView null and is ignored.
                if (mAdView != null && mAdView.getParent() == null && mController.getAdHolder() != null) {
                    mController.getAdHolder().addView(mAdView, adLayoutParams);
                    sendEvent(AnalyticEvent.AD_SERVED);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                sendEvent(AnalyticEvent.AD_OPENED);
            }
        });

        // A new request, and so a new extras bundle, is built on every activation.
        mAdView.loadAd(buildRequest());
    }

    @Override
    protected void doDeactivate()
    {
        super.doDeactivate();
        // The view is destroyed as it is dropped, so its listener hears nothing more.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = null;
    }

    @Override
    public void onDestroy()
    {
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
        mAdView = null;
    }

    @Override
    public void onPause() {
        // The view is paused before the base class, the reverse of the order in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Builds the request in three steps: DFPExtras gets an optional partner keyword and the fixed
     * WEATHER category; getComplianceExtra takes its bundle; the bundle returned by that call is
     * attached as custom-event extras for the Verve banner class.
     */
    private PublisherAdRequest buildRequest() {
        final DFPExtras dfpExtras = new DFPExtras();
        // If either sharedParams or adParams is absent, no partner keyword is set and the request
        // still gets its category and compliance extras.
        if (mAd.sharedParams != null && mAd.sharedParams.adParams != null) {
            final String partnerKeyword  = mAd.sharedParams.adParams.get(VERVE_PARTNER_KEYWORD);
            if (!TextUtils.isEmpty(partnerKeyword)) {
                dfpExtras.setPartnerKeyword(partnerKeyword);
                ALog.i.tagMsg(this, "DFPVerve PartnerKeyword=", partnerKeyword);
            }
        }

        dfpExtras.setCategory(Category.WEATHER);
        final Bundle bundle = AdProviderBuilder.getComplianceExtra(mController.getWSIApp(), dfpExtras.toBundle());

        return new PublisherAdRequest.Builder()
                .addCustomEventExtrasBundle(VWDFPCustomEventBanner_Android.class, bundle)
                .build();
    }

}
