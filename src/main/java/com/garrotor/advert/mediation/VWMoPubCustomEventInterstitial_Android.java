/*
 * Adapts an interstitial from this ad SDK to MoPub's custom-event interstitial contract. MoPub
 * calls loadInterstitial, which checks that the SDK is on, that server extras exist and that a
 * partner keyword can be found, reporting ADAPTER_CONFIGURATION_ERROR and stopping at the first
 * failure. It then builds an InterstitialAd sized for phone or tablet and requests an ad, with
 * this object as both its ad listener and its leave-application listener. The two fields are
 * shared state: SDK callbacks reach MoPub only while eventListener is non-null, and onAdClosed,
 * destroy and onInvalidate each release the ad and clear both fields, so any later callback is
 * dropped.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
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

import java.util.Map;

/**
 * custom event interstitial class for VWM MoPub mediation adapter
 */
@Keep
public class VWMoPubCustomEventInterstitial_Android extends CustomEventInterstitial implements InterstitialAdListener,
                                                                                               OnLeaveApplicationListener {

    /**
     * Passed as a format argument to the string resources and used as the prefix of the debug log.
     */
    private static final String TAG = "VWMoPubCustomEventInterstitial_Android";

    /**
     * Null before a successful load and after any cleanup, which is why showInterstitial and the
     * callbacks test it before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned only after every load check passes, so earlier failures are reported through the
     * method argument instead.
     */
    private CustomEventInterstitialListener eventListener;

    /**
     * called by MoPub in order to load the Verve Ad
     * @param context (android.content.Context). The context of the MoPubView
     * @param customEventInterstitialListener (CustomEventInterstitial.CustomEventInterstitialListener)
     * @param localExtras (java.util.Map). Map of local extras
     * @param serverExtras (java.util.Map). Map of server extras
     */
    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        //check mediation dependencies
        MediationChecker.check(context, this.getClass());
        //check if the SDK is "On"
        if (!VerveAdSDK.isOn(context)) {
            // eventListener is not stored yet, so the failure goes straight to the argument; a
            // null listener means MoPub is not told at all.
            AdLog.error(context.getString(R.string.error_mediation_sdkOff, TAG));
            if(customEventInterstitialListener != null)
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Checked before cleanServerExtras and getPartnerKeyword receive the map.
        if(serverExtras == null) {
            AdLog.error(context.getString(R.string.error_moPub_serverExtrasNull, TAG));
            if(customEventInterstitialListener != null)
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        //clean server extras
        serverExtras = AdUtils.cleanServerExtras(serverExtras);

        //get local extras
        VerveExtras verveExtras = AdUtils.getVerveExtras(context, TAG, localExtras);

        //get partner keyword
        String partnerKeyword = AdUtils.getPartnerKeyword(context, TAG, serverExtras, verveExtras);
        // An empty keyword is logged here, but the load is only aborted by the check below.
        if(TextUtils.isEmpty(partnerKeyword))
            AdLog.error(context.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));
        AdLog.info(context.getString(R.string.info_mediation_partnerKeyword, TAG, partnerKeyword));

        //check partner keyword
        if(TextUtils.isEmpty(partnerKeyword)) {
            // Unlike the banner adapter, neither the context type nor any size extras are checked;
            // the size comes from the device type instead.
            if(customEventInterstitialListener != null)
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        //save mediation configuration
        IntegrationStore.getInstance().saveMopubConfiguration(context, VWMoPubCustomEventInterstitial_Android.class.getSimpleName(),
                serverExtras, "N/A");

        //define InterstitialAd size
        FullscreenAdSize interstitialAdSize = AdUtils.isTablet(context) ? FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        //save custom event listener for callbacks
        this.eventListener = customEventInterstitialListener;

        //create the interstitial ad
        interstitialAd = new InterstitialAd(context);
        //set partner keyword
        interstitialAd.setAdKeyword(partnerKeyword);
        //set interstitial ad size
        interstitialAd.setInterstitialAdSize(interstitialAdSize);
        //set interstitial ad listener
        interstitialAd.setInterstitialAdListener(this);
        //set on leave application listener
        interstitialAd.setOnLeaveAppListener(this);

        //request interstitial ad
        interstitialAd.requestAd(verveExtras.createAdRequest());
    }

    /**
     * called by MoPub when the interstitial is ready for the display
     */
    @Override
    protected void showInterstitial() {
        //if an ad is ready => shown
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            // The null context check only guards the log line; display still runs.
            if(interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_moPub_interstitialAdShow, TAG));
            // onInterstitialShown is sent as soon as display returns; if no ad is ready, nothing
            // is displayed and MoPub gets no callback.
            interstitialAd.display();
            if(eventListener != null)
                eventListener.onInterstitialShown();
        }
    }

    /**
     * called by MoPub when the custom event is destroyed
     */
    @Override
    protected void onInvalidate() {
        // cleanUp runs before the reference is dropped so the ad's resources are released; destroy
        // does the same steps plus a debug log.
        if (interstitialAd != null) {
            //release resources
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        eventListener = null;
    }

    //InterstitialAdListener implementation
    @Override
    public void onAdReady() {
        // Reporting loaded lets MoPub go on to call showInterstitial, which needs isAdReady to be
        // true.
        if(eventListener != null) {
            if(interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_moPub_interstitialAdLoaded, TAG));
            eventListener.onInterstitialLoaded();
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        if(eventListener != null) {
            if(interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.error(interstitialAd.getContext().getString(R.string.error_moPub_interstitialAdError, TAG, adError.getCause().getMessage()));
            // Every SDK load error is mapped to NETWORK_NO_FILL, the same code used for an empty
            // response.
            eventListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onNoAdReturned() {
        if(eventListener != null) {
            if(interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_moPub_interstitialNoAdReturned, TAG));
            eventListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    /**
     * Dismissal is reported first, then destroy clears both fields, so a later showInterstitial
     * does nothing.
     */
    @Override
    public void onAdClosed() {
        if(eventListener != null) {
            if(interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_moPub_interstitialAdClosed, TAG));
            eventListener.onInterstitialDismissed();
        }
        destroy();
    }

    //OnLeaveApplicationListener
    @Override
    public void onLeaveApplication() {
        // Forwarded only while a MoPub listener is held; the ad reference is needed just for the
        // log message.
        if(eventListener != null) {
            if(interstitialAd != null && interstitialAd.getContext() != null)
                AdLog.info(interstitialAd.getContext().getString(R.string.info_moPub_interstitialAdApplicationLeave, TAG));
            eventListener.onLeaveApplication();
        }
    }

    /**
     * destroy the interstitial ad
     */
    public void destroy() {
        AdLog.debug(TAG + ": destroy interstitial ad");
        // Safe to call twice: the second call finds the field already null and only clears the
        // listener again.
        if(interstitialAd != null) {
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        eventListener = null;
    }
}
