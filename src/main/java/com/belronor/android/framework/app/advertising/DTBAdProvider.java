/*
 * Serves a banner by first requesting a bid from the DTB SDK and then loading a Google Publisher
 * ad view with the outcome. The constructor sets the application key, logging and test mode
 * globally through AdRegistration. doActivate builds the ad view and layout, creates the loader
 * and starts the bid request. Either bid callback clears the controller's holder, adds the view
 * and issues the Google request, which carries bid keys only on success. GmsAdListener turns the
 * Google view's results into analytic events and delivery-failure notices, and onStop halts the
 * loader when auto refresh was configured.
 */
package com.belronor.android.framework.app.advertising;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.settings.AppConfigInfo;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.log.ALog;
import com.belronor.wxlib.utils.UnitsConvertor;

import java.util.Locale;

public class DTBAdProvider extends AdViewController.AdProvider {

    /**
     * Keys looked up in the ad's shared params map: ApplicationId, slotUUID,
     * AutoRefreshIntervalSeconds and EnableTestMode configure the SDK, and tag is copied into the
     * Google request's custom targeting.
     */
    private static final String APPLICATION_ID_TAG         = "ApplicationId";
    private static final String PARAM_AD_TAG               = "tag";
    private static final String PARAM_AD_SLOTUUID          = "slotUUID";
    private static final String PARAM_AD_AUTO_REFRESH      = "AutoRefreshIntervalSeconds";
    private static final String PARAM_AD_ENABLE_TEST_MODE  = "EnableTestMode";

    // ad size default to 320x50
    private static final int AD_WIDTH = 320;
    private static final int AD_HEIGHT = 50;


    /**
     * One listener instance is reused for the view created on each activation.
     */
    private final GmsAdListener mGmsAdListener = new GmsAdListener();
    /**
     * Replaced on each doActivate; onStop only ever stops the latest loader.
     */
    private DTBAdLoader adLoader;

    /**
     * Kept from activation so onStop knows whether an auto refresh interval was requested.
     */
    private String autoRefreshIntervalSeconds;

    DTBAdProvider(@NonNull Advertising ad, @NonNull AdViewController hostingController) throws AdViewController.IllegalAdConfigException {
        super(ad, hostingController);
        try {
            // Registration only runs when a params map exists; a blank ApplicationId registers a
            // fixed key in debug builds and nothing in release builds.
            if (mAd != null && ad.sharedParams.adParams != null) {
                String appId = mAd.sharedParams.adParams.get(APPLICATION_ID_TAG);
                if (!TextUtils.isEmpty(appId)) {
                    AdRegistration.getInstance(appId, mController.getHostingActivity());
                } else if ( AppConfigInfo.DEBUG ) {
                    // debug builds fall back to a test application key
                    AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", mController.getHostingActivity());
                }
            }
        } catch (IllegalArgumentException ex) {
            // A rejected key is only logged, so construction still succeeds and the logging and
            // test-mode setup below still run.
            ALog.e.tagMsg(this, "DTBAdProvider : IllegalArgumentException thrown on setAppKey: = ", ex.toString());
        }
        AdRegistration.enableLogging(AppConfigInfo.DEBUG);
        if (mAd != null) {
            // Test mode is on only for yes in any letter case: Yes lowercases to yes and enables
            // it, while true or an absent value disables it.
            String isTestMode = getAdParam(PARAM_AD_ENABLE_TEST_MODE);
            if (!TextUtils.isEmpty(isTestMode)) {
                AdRegistration.enableTesting(isTestMode.toLowerCase(Locale.US).equals("yes"));
            } else {
                AdRegistration.enableTesting(false);
            }
        }
    }
    
    /** A missing ad params map reads as no value for every key. */
    private String getAdParam(String key) {
        return mAd.sharedParams.adParams != null ? mAd.sharedParams.adParams.get(key) : null;
    }

    public static String getVersion() {
        return AdRegistration.getVersion();
    }

    @Override
    public void setAdSize(AdViewController.AdProvider.WSIAdSize wsiAdSize) {
        // For the four larger sizes mAdWidthDp and mAdHeightDp are left unchanged; every other
        // size, including 320x50, forces 320 by 50 dp.
        switch (wsiAdSize) {
            case w320_h100:
            case w300_h250:
            case w468_h60:
            case w728_h90:
                break;
            default:
                mAdHeightDp = AD_HEIGHT;
                mAdWidthDp = AD_WIDTH;
        }
    }

    @Override
    protected void doActivate() {
        super.doActivate();
        final PublisherAdView adView  = new PublisherAdView(mController.getWSIApp());
        adView.setAdUnitId(mAd.getId());
        // The Google slot and the DTB size below use the same dp values, so a 320x50 bid is
        // matched by a 320x50 slot.
        adView.setAdSizes(new AdSize(mAdWidthDp,mAdHeightDp));
        adView.setAdListener(mGmsAdListener);
        final int heightPx = UnitsConvertor.convertDipToPx(mAdHeightDp);
        final int widthPx = UnitsConvertor.convertDipToPx(mAdWidthDp);

        // Pixel sizes are converted from the dp values, and the view is centred across the
        // holder's width.
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(widthPx, heightPx);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adLoader = DTBAdLoader.Factory.createAdLoader(mController.getWSIApp());
        // A value such as 30 passes 30 to setAutoRefresh; a non-numeric value such as abc is
        // logged and no interval is set.
        autoRefreshIntervalSeconds = getAdParam(PARAM_AD_AUTO_REFRESH);
        if (!TextUtils.isEmpty(autoRefreshIntervalSeconds)) {
            try {
                adLoader.setAutoRefresh(Integer.valueOf(autoRefreshIntervalSeconds));
            } catch (NumberFormatException e) {
                ALog.e.msg(e.getMessage());
            }
        }
        // Specify a Amazon Wrapper Object
        adLoader.setSizes(new DTBAdSize(mAdWidthDp, mAdHeightDp, getAdParam(PARAM_AD_SLOTUUID)));
        // Make an ad request.
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                ALog.e.tagMsg(this, "amazon DTB ad load failed: ", adError.getMessage());
                // A failed bid still loads the Google ad, just without bid keys, so the slot can
                // be filled from the Google side alone.
                final PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                if (mAd.sharedParams.adParams != null && mAd.sharedParams.adParams.containsKey(PARAM_AD_TAG)) {
                    builder.addCustomTargeting(PARAM_AD_TAG, mAd.sharedParams.adParams.get(PARAM_AD_TAG));
                }
                // Nothing is shown if the controller has no holder when the callback arrives.
                if (adView != null) {
                    if (mController.getAdHolder() != null) {
                        mController.getAdHolder().removeAllViews();
                        mController.getAdHolder().addView(adView,layoutParams);
                        adView.loadAd(builder.build());
                    }
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                // The bid response is turned into a request builder so the Google request carries
                // the bid as targeting; the tag param is added on top.
                final PublisherAdRequest.Builder builder = DTBAdUtil.INSTANCE.createPublisherAdRequestBuilder(dtbAdResponse);
                if (mAd.sharedParams.adParams.containsKey(PARAM_AD_TAG)) {
                    builder.addCustomTargeting(PARAM_AD_TAG, mAd.sharedParams.adParams.get(PARAM_AD_TAG));
                }
                if (mController.getAdHolder() != null) {
                    // Clearing the holder first keeps a single ad view in it; if the holder is
                    // null the response is dropped. The view's listener sends the served event.
                    mController.getAdHolder().removeAllViews();
                    mController.getAdHolder().addView(adView,layoutParams);
                    adView.loadAd(builder.build());
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is called whenever an interval string was configured, whether or not it parsed as a
        // number.
        if (adLoader != null && !TextUtils.isEmpty(autoRefreshIntervalSeconds)) {
            adLoader.stop();
        }
    }

    /**
     * Maps Google view outcomes to analytics; the closed, opened and left-application callbacks
     * only defer to the base listener.
     */
    class GmsAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Failure goes to analytics first, then the controller is told through
            // onAdDeliveryFailed.
            sendEvent(AnalyticEvent.AD_FAILED);
            if (mController != null) {
                mController.onAdDeliveryFailed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Served is counted when the Google view finishes loading, not when the bid arrives.
            sendEvent(AnalyticEvent.AD_SERVED);
        }
    }
}
