/*
 * Adapts a Verve interstitial to Google Mobile Ads custom event interstitials.
 * requestInterstitialAd checks the SDK switch and a non-empty partner keyword, failing with
 * ERROR_CODE_INTERNAL_ERROR on either. Otherwise it records the configuration, picks a TABLET or
 * PHONE size and starts a request on a new InterstitialAd. Callbacks forward load, failure,
 * no-fill, close and leave events to the stored listener. Closing the ad calls destroy, so after
 * one close both ad and listener are gone, and a new request is needed before showInterstitial can
 * display anything.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.R;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.AdErrorMapper;

@Keep
public class VWDFPCustomEventInterstitial_Android extends VerveDFPCustomEvent implements CustomEventInterstitial, InterstitialAdListener, OnLeaveApplicationListener {
    public static final String TAG = "VWDFPCustomEventInterstitial_Android";
    private CustomEventInterstitialListener eventListener;
    private InterstitialAd interstitialAd;

    /* CustomEventInterstitial interface and general listeners */

    @Override
    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener,
                                      final String group, final MediationAdRequest mediationAdRequest, final Bundle bundle) {

        MediationChecker.check(context, this.getClass());

        if (!VerveAdSDK.isOn(context)) {
            AdLog.error(context.getString(R.string.error_mediation_sdkOff, TAG));

            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);

            return;
        }

        // The flag is true only when group is non-empty. Unlike the banner, there is no activity
        // check before this.
        final DFPExtras extras = getAndValidateExtras(context, TAG, !TextUtils.isEmpty(group), bundle);

        final String partnerKeyword = getAndValidatePartnerKeyword(context, TAG, group, extras);

        if (TextUtils.isEmpty(partnerKeyword)) {
            AdLog.error(context.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));

            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);

            return;
        }

        AdLog.info(context.getString(R.string.info_mediation_partnerKeyword, TAG, partnerKeyword));

        // An empty or null group is recorded as "N/A"; interstitials record no size.
        final String placement = TextUtils.isEmpty(group) ? "N/A" : group;

        IntegrationStore.getInstance()
                        .saveDfpConfiguration(context, placement, "N/A", VWDFPCustomEventInterstitial_Android.class.getSimpleName(), "N/A");

        // Tablets get the TABLET fullscreen size; every other device gets PHONE.
        final FullscreenAdSize fullscreenAdSize = AdUtils.isTablet(context) ? FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        // The listener is stored only after every check passes; earlier failures are reported
        // through the parameter instead.
        eventListener = listener;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdKeyword(partnerKeyword);
        interstitialAd.setInterstitialAdSize(fullscreenAdSize);
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.setOnLeaveAppListener(this);
        // Listeners are attached before the request, so the result comes back through onAdReady,
        // onAdFailed or onNoAdReturned.
        interstitialAd.requestAd(extras.createAdRequest());
    }

    @Override
    public void showInterstitial() {
        // If the ad is missing or not ready, nothing is displayed and onAdOpened is not reported.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.display();

            if (eventListener != null) {
                if (interstitialAd.getContext() != null)
                    AdLog.info(interstitialAd.getContext().getString(R.string.info_dfp_interstitialAdShow, TAG));

                // onAdOpened is reported right after display is called.
                eventListener.onAdOpened();
            }
        }
    }

    /* LIFECYCLE */

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onPause() {
        // Pause and resume only log; the ad is left untouched.
        AdLog.debug(TAG + ": interstitial onPauseInternal()");
    }

    @Override
    public void onResume() {
        AdLog.debug(TAG + ": interstitial onResumeInternal()");
    }

    public void destroy() {
        AdLog.debug(TAG + ": destroy interstitial ad");
        if (interstitialAd != null) {
            // cleanUp runs before the reference is dropped, and clearing the listener makes later
            // callbacks no-ops.
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        eventListener = null;

    }

    /* LISTENER METHODS */

    @Override
    public void onAdReady() {
        if (eventListener != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_dfp_interstitialAdLoaded, TAG));

            eventListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        if (eventListener != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.error_dfp_interstitialAdError, TAG, error.getCause().getMessage()));

            // AdErrorMapper converts the Verve error into a Google Mobile Ads error code.
            eventListener.onAdFailedToLoad(AdErrorMapper.map(error));
        }
    }

    @Override
    public void onAdClosed() {
        if (eventListener != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_dfp_interstitialAdClosed, TAG));

            // The close must be reported before destroy below clears the listener.
            eventListener.onAdClosed();
        }

        // Runs even when no listener is held, so any close releases the ad.
        destroy();
    }

    @Override
    public void onLeaveApplication() {
        if (eventListener != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_dfp_interstitialAdApplicationLeave, TAG));

            eventListener.onAdLeftApplication();
        }
    }

    @Override
    public void onNoAdReturned() {
        if (eventListener != null) {
            if (interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_dfp_interstitialNoAdReturned, TAG));

            // An empty response is reported as ERROR_CODE_NO_FILL rather than as a mapped error.
            eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
