/*
 * Handles AppNexus banner mediation requests by building a Verve AdView, loading an ad into it and
 * turning Verve listener callbacks into AppNexus controller results. requestAd stores the
 * controller and fails early when the SDK is off, no partner keyword is found or the app is in the
 * background. Otherwise it maps the requested pixel size onto one of three Verve sizes and starts
 * the load. The AdView is returned even when no size matches; the controller is then told the
 * request is invalid and no ad is requested. Later callbacks report only while both the controller
 * and adView are set.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.appnexus.opensdk.MediatedBannerAdView;
import com.appnexus.opensdk.MediatedBannerAdViewController;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.BackgroundChecker;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.R;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;

/**
 * Banner mediation integration for AppNexus: serves the banner through a Verve {@link AdView}
 * and reports the result to the AppNexus controller.
 */
@Keep
public class VWAppNexusCustomEventBanner_Android extends BaseMediationEvent implements MediatedBannerAdView, AdListener, OnLeaveApplicationListener {
    private static final String TAG = "VWAppNexusCustomEventBanner_Android";
    /**
     * Set at the start of requestAd and read by every callback. It is null until then, so a
     * callback that arrives earlier reports nothing.
     */
    private MediatedBannerAdViewController controller = null;
    private AdView adView;

    public VWAppNexusCustomEventBanner_Android() {
    }

    /**
     * Called by the AppNexus SDK to request rendering of the banner ad.
     * See {@link BaseMediationEvent#getAndValidateExtras(Activity, String, boolean, TargetingParameters)}
     * for information on how targeting parameters are received from AppNexus.
     * <br/><br/>
     * This function validates the size of the request and loads the ad using that size.
     */
    @Override
    public View requestAd(final MediatedBannerAdViewController controller,
                          final Activity activity, String serverParameter,
                          String partnerPlacementId, int desiredPublisherPixelWidth,
                          int desiredPublisherPixelHeight,
                          TargetingParameters targetingParameters) {
        MediationChecker.check(activity, getClass());

        // Stored before the checks so that each early failure can report to the controller.
        this.controller = controller;

        // Each early exit reports MEDIATED_SDK_UNAVAILABLE and returns null, so no view is placed.
        if (!VerveAdSDK.isOn(activity)) {
            AdLog.error(activity.getString(R.string.error_mediation_sdkOff, TAG));
            if (this.controller!=null) this.controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return null;
        }

        // The flag passed here is whether serverParameter is non-empty; the extras are drawn from
        // the AppNexus targeting parameters.
        AppNexusExtras extras = getAndValidateExtras(activity, TAG, !TextUtils.isEmpty(serverParameter), targetingParameters);

        // An empty keyword from both sources ends the request in the same way as an inactive SDK.
        final String lineItemPartnerKeyword = getAndValidatePartnerKeyword(activity, TAG, serverParameter, extras);
        if (TextUtils.isEmpty(lineItemPartnerKeyword)) {
            AdLog.error(activity.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));
            if (this.controller!=null) this.controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return null;
        }

        if (BackgroundChecker.isAppInBackground()) {
            AdLog.error(activity.getString(R.string.error_mediation_request_attempted_in_background, TAG));
            if (this.controller!=null) this.controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return null;
        }

        AdLog.info(activity.getString(R.string.info_mediation_partnerKeyword, TAG,lineItemPartnerKeyword));

        // The view is created only after every check passes. Its id is swapped for the rectangle
        // id below when the medium rectangle size matches.
        adView = new AdView(activity);
        adView.setId(R.id.verve_appnexus_banner_ad_view);

        // The requested pixels must equal a Verve size exactly, checked in the order BANNER,
        // TABLET_BANNER, MEDIUM_RECTANGLE. A request one pixel wider than BANNER matches none, so
        // bannerSize stays null.
        AdSize bannerSize = null;
        if(desiredPublisherPixelWidth == AdSize.BANNER.getWidth() &&
           desiredPublisherPixelHeight == AdSize.BANNER.getHeight()) {
            bannerSize = AdSize.BANNER;
        } else if(desiredPublisherPixelWidth == AdSize.TABLET_BANNER.getWidth() &&
                  desiredPublisherPixelHeight == AdSize.TABLET_BANNER.getHeight()) {
            bannerSize = AdSize.TABLET_BANNER;
        } else if(desiredPublisherPixelWidth == AdSize.MEDIUM_RECTANGLE.getWidth() &&
                  desiredPublisherPixelHeight == AdSize.MEDIUM_RECTANGLE.getHeight()) {
            bannerSize = AdSize.MEDIUM_RECTANGLE;
            adView.setId(R.id.verve_appnexus_rect_ad_view);
        }

        // Saved before the size check, so unmatched sizes are recorded too. The size is stored as
        // width, "x", height: 300 and 250 become "300x250".
        IntegrationStore.getInstance().saveAppNexusConfiguration(activity,
                VWAppNexusCustomEventBanner_Android.class.getSimpleName(),
                partnerPlacementId, serverParameter, desiredPublisherPixelWidth + "x" + desiredPublisherPixelHeight);

        // The listeners are attached before any load starts so that this object receives the load
        // results.
        adView.setAdKeyword(lineItemPartnerKeyword);
        adView.setAdListener(this);
        adView.setOnLeaveAppListener(this);

        // With no size match the controller gets INVALID_REQUEST, yet the unloaded AdView is still
        // returned.
        if (bannerSize == null) {
            AdLog.error(activity.getString(R.string.error_appNexus_sizeError, TAG, desiredPublisherPixelWidth, desiredPublisherPixelHeight));
            if (this.controller!=null) this.controller.onAdFailed(com.appnexus.opensdk.ResultCode.INVALID_REQUEST);
        } else {
            adView.setAdSize(bannerSize);
            adView.requestAd(extras.toAdRequest());
        }
        return adView;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onAdPageFinished() {
    }

    /**
     * Only logs; the controller is not notified.
     */
    @Override
    public void onLeaveApplication() {
        if(adView!=null) {
            AdLog.info(adView.getContext().getString(R.string.info_appNexus_applicationLeave, TAG));
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAdLoaded(AdResponse ad) {
        // Both checks keep callbacks from reporting when requestAd has not run or exited before
        // creating the view.
        if (controller!=null && adView!=null) {
            AdLog.info(adView.getContext().getString(R.string.info_appNexus_adLoaded, TAG));
            controller.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdError error) {
        if (controller!=null && adView!=null) {
            // The Verve error is turned into an AppNexus result code by AdUtils.toResultCode.
            AdLog.error(adView.getContext().getString(R.string.error_appNexus_adError, TAG, error.getCause().getMessage()));
            controller.onAdFailed(AdUtils.toResultCode(error));
        }
    }

    @Override
    public void onNoAdReturned(AdResponse adResponse) {
        // An empty response is reported as UNABLE_TO_FILL rather than as an error.
        if (controller!=null && adView!=null) {
            AdLog.info(adView.getContext().getString(R.string.info_appNexus_noAdReturned, TAG));
            controller.onAdFailed(com.appnexus.opensdk.ResultCode.UNABLE_TO_FILL);
        }
    }

    @Override
    public void onDestroy() {
    }

}
