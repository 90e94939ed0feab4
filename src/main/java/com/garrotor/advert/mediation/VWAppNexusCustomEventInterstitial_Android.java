/*
 * Adapts a Verve interstitial to the AppNexus mediated interstitial interface. requestAd runs
 * three gates: the SDK switch, a non-empty partner keyword and the app not being in the
 * background. Each failed gate reports MEDIATED_SDK_UNAVAILABLE to the controller. Otherwise it
 * records the configuration and starts a request on a new InterstitialAd that calls back into this
 * object. Those callbacks forward load, failure, no-fill and close to the stored controller. show
 * and isReady only work once requestAd has created the ad and before destroy has cleared it.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.appnexus.opensdk.MediatedInterstitialAdView;
import com.appnexus.opensdk.MediatedInterstitialAdViewController;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.R;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.BackgroundChecker;
import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;

@Keep
public class VWAppNexusCustomEventInterstitial_Android extends BaseMediationEvent implements MediatedInterstitialAdView, InterstitialAdListener, MRAIDListener, OnLeaveApplicationListener {
    private static final String TAG = "VWAppNexusCustomEventInterstitial_Android";
    /**
     * Set at the start of requestAd and cleared by destroy; load, failure and no-fill callbacks
     * that find it null report nothing.
     */
    private MediatedInterstitialAdViewController controller = null;
    private InterstitialAd interstitialAd;

    public void requestAd(final MediatedInterstitialAdViewController controller, final Activity activity, final String parameter, final String label, final TargetingParameters parameters) {
        MediationChecker.check(activity, this.getClass());
        // Stored before any gate, so the field keeps this controller even when the request fails
        // below.
        this.controller = controller;

        if (!VerveAdSDK.isOn(activity)) {
            AdLog.error(activity.getString(R.string.error_mediation_sdkOff, TAG));
            if (controller != null)
                controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return;
        }

        // The flag is true only when parameter is neither null nor empty, per TextUtils.isEmpty.
        final AppNexusExtras extras = getAndValidateExtras(activity, TAG, !TextUtils.isEmpty(parameter), parameters);

        // The keyword comes from the server parameter and the validated extras; an empty result
        // ends the request just below.
        final String partnerKeyword = getAndValidatePartnerKeyword(activity, TAG, parameter, extras);

        if (TextUtils.isEmpty(partnerKeyword)) {
            AdLog.error(activity.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));
            if (controller != null)
                controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return;
        }

        // Checked after the keyword, so a background request with an empty keyword logs the
        // keyword error, not the background one.
        if (BackgroundChecker.isAppInBackground()) {
            AdLog.error(activity.getString(R.string.error_mediation_request_attempted_in_background, TAG));
            if (controller != null)
                controller.onAdFailed(ResultCode.MEDIATED_SDK_UNAVAILABLE);
            return;
        }

        AdLog.info(activity.getString(R.string.info_mediation_partnerKeyword, TAG, partnerKeyword));

        // The placement recorded is this class's simple name, while label and parameter are passed
        // as separate fields.
        final String placement = VWAppNexusCustomEventInterstitial_Android.class.getSimpleName();

        IntegrationStore.getInstance().saveAppNexusConfiguration(activity, placement, label, parameter, "N/A");

        // Tablets get the TABLET fullscreen size; every other device gets PHONE.
        final FullscreenAdSize fullscreenAdSize = AdUtils.isTablet(activity) ? FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdKeyword(partnerKeyword);
        interstitialAd.setInterstitialAdSize(fullscreenAdSize);
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.setMraidListener(this);
        interstitialAd.setOnLeaveAppListener(this);
        // All listeners are attached before requesting, so every callback from this request
        // reaches this object.
        interstitialAd.requestAd(extras.toAdRequest());
    }

    public void show() {
        // With no ad yet, an unready ad or after destroy, show does nothing and reports nothing to
        // the controller.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.display();

            if (interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_appNexus_interstitialAdShow, TAG));
        }
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    /* LIFECYCLE */

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        AdLog.debug(TAG + ": destroy interstitial ad");

        if (interstitialAd != null) {
            // cleanUp runs before the reference is dropped, and clearing controller makes later
            // load, failure and no-fill callbacks no-ops.
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        controller = null;

    }

    /**
     * Pause and resume only log; the ad is left untouched.
     */
    public void onPause() {
        AdLog.debug(TAG + ": interstitial onPause()");
    }

    public void onResume() {
        AdLog.debug(TAG + ": interstitial onResume()");
    }

    /* LISTENER METHODS */

    @Override
    public void onAdReady() {
        if (controller != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_appNexus_interstitialAdLoaded, TAG));

            // Reports success only while a controller is held, i.e. between requestAd and destroy.
            controller.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        if (controller != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.error(interstitialAd.getContext().getString(R.string.error_appNexus_interstitialAdError, TAG, error.getCause().getMessage()));

            // AdUtils.toResultCode turns the Verve error into an AppNexus ResultCode.
            controller.onAdFailed(AdUtils.toResultCode(error));
        }
    }

    @Override
    public void onAdClosed() {
        if (interstitialAd != null && interstitialAd.getContext() != null)
            AdLog.info(interstitialAd.getContext().getString(R.string.info_appNexus_interstitialAdClosed, TAG));

        // Closing the interstitial is reported to AppNexus as a collapse.
        controller.onAdCollapsed();
    }

    @Override
    public void onLeaveApplication() {
        if (interstitialAd != null && interstitialAd.getContext() != null)
            AdLog.info(interstitialAd.getContext().getString(R.string.info_appNexus_interstitialAdApplicationLeave, TAG));
    }

    @Override
    public void onNoAdReturned() {
        if (controller != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_appNexus_interstitialNoAdReturned, TAG));

            // An empty response is reported as UNABLE_TO_FILL rather than as an error.
            controller.onAdFailed(ResultCode.UNABLE_TO_FILL);
        }
    }

    /**
     * MRAID callbacks are accepted but ignored for interstitials.
     */
    @Override
    public void onClose(MRAIDState state) {
    }

    @Override
    public void onStateChange(MRAIDState state) {
    }
}
