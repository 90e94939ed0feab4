package com.garrotor.advert.mediation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.R;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;

import java.util.Map;

/**
 * custom event banner class for VWM MoPub mediation adapter
 */
@Keep
public class VWMoPubCustomEventBanner_Android extends CustomEventBanner implements AdListener, OnLeaveApplicationListener {

    private static final String TAG = "VWMoPubCustomEventBanner_Android";

    //keys used by MoPub to identify the ad size
    private static final String AD_WIDTH_KEY = "ad_width";
    private static final String AD_HEIGHT_KEY = "ad_height";

    private AdView adView;
    private CustomEventBannerListener eventListener;

    /**
     * constructor
     */
    public VWMoPubCustomEventBanner_Android() {}

    /**
     * called by MoPub in order to load the Verve Ad
     * @param context (android.content.Context). The context of the MoPubView
     * @param customEventBannerListener (CustomEventBanner.CustomEventBannerListener)
     * @param localExtras (java.util.Map). Map of local extras
     * @param serverExtras (java.util.Map). Map of server extras
     */
    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        //check mediation dependencies
        MediationChecker.check(context, this.getClass());
        //check if the SDK is "On"
        if (!VerveAdSDK.isOn(context)) {
            AdLog.error(context.getString(R.string.error_mediation_sdkOff, TAG));
            if(customEventBannerListener != null)
                customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Null server extras are rejected before cleaning, since the cleaning and size checks read
        // from the map.
        if(serverExtras == null) {
            AdLog.error(context.getString(R.string.error_moPub_serverExtrasNull, TAG));
            if(customEventBannerListener != null)
                customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        //clean server extras
        serverExtras = AdUtils.cleanServerExtras(serverExtras);

        //get local extras
        VerveExtras verveExtras = AdUtils.getVerveExtras(context, TAG, localExtras);

        //get partner keyword
        String partnerKeyword = AdUtils.getPartnerKeyword(context, TAG, serverExtras, verveExtras);
        // An empty keyword is logged here but still passed to the info log below; the load is
        // rejected only in the combined check that follows.
        if(TextUtils.isEmpty(partnerKeyword))
            AdLog.error(context.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));
        AdLog.info(context.getString(R.string.info_mediation_partnerKeyword, TAG, partnerKeyword));

        //check context / server extras / partner keyword
        if(!validateContext(context) || !validateServerExtras(serverExtras) || TextUtils.isEmpty(partnerKeyword)) {
            if(customEventBannerListener != null)
                customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

            return;
        }

        //get ad size
        int adWidth = Integer.parseInt(serverExtras.get(AD_WIDTH_KEY));
        int adHeight = Integer.parseInt(serverExtras.get(AD_HEIGHT_KEY));

        //create adView
        adView = new AdView(context);
        adView.setId(R.id.verve_mopub_banner_ad_view);

        //define ad size
        AdSize adSize = null;
        // The size must match a known AdSize exactly in width and height, e.g. a 320x50 request
        // maps to BANNER only when BANNER reports 320 and 50; any other pair leaves adSize null.
        if(adWidth == AdSize.BANNER.getWidth() && adHeight == AdSize.BANNER.getHeight())
            adSize = AdSize.BANNER;
        else if(adWidth == AdSize.TABLET_BANNER.getWidth() && adHeight == AdSize.TABLET_BANNER.getHeight())
            adSize = AdSize.TABLET_BANNER;
        else if(adWidth == AdSize.MEDIUM_RECTANGLE.getWidth() && adHeight == AdSize.MEDIUM_RECTANGLE.getHeight()) {
            adSize = AdSize.MEDIUM_RECTANGLE;
            // Medium rectangles get their own view id, replacing the banner id set just above, so
            // the two formats can be told apart in the view hierarchy.
            adView.setId(R.id.verve_mopub_rect_ad_view);
        }

        //save custom event listener for callbacks
        this.eventListener = customEventBannerListener;

        //save mediation configuration
        IntegrationStore.getInstance().saveMopubConfiguration(context, VWMoPubCustomEventBanner_Android.class.getSimpleName(),
                serverExtras, adWidth + "x" +adHeight);

        //set partner keyword
        adView.setAdKeyword(partnerKeyword);
        //set ad listener
        adView.setAdListener(this);
        //set on leave application listener
        adView.setOnLeaveAppListener(this);
        if(adSize == null) {
            //size error
            AdLog.error(context.getString(R.string.error_moPub_sizeError, TAG, adWidth, adHeight));
            if(customEventBannerListener != null)
                customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            //set ad size
            adView.setAdSize(adSize);
            //request ad
            adView.requestAd(verveExtras.createAdRequest());
        }
    }

    /**
     * check the context validity
     * @param context (android.content.Context). The context of the MoPubView
     * @return boolean (true = the received context is valid / false = error : the received context is not valid)
     */
    private boolean validateContext(Context context){
        // Only an Activity context is accepted; any other context type is logged as coming from an
        // incompatible view and fails validation.
        if (!(context instanceof Activity)) {
            AdLog.error(context.getString(R.string.error_moPub_invalidContext, TAG));
            //check MoPubView type used
            AdUtils.logIncompatibleView(context, "MoPubView");
            return false;
        }

        return true;
    }

    /**
     * check if server extras contains correct ad size
     * @param serverExtras (Map<String,String>) Map of server extras
     * @returns (boolean, true = server extras are correct / false = error)
     */
    private boolean validateServerExtras(Map<String, String> serverExtras) {
        // Both keys are always checked, even after the first fails, so every problem is logged
        // before returning false.
        boolean validExtras = true;
        //check if MoPub return the ad size
        if(!serverExtras.containsKey(AD_WIDTH_KEY)) {
            AdLog.error(TAG + " - " + AD_WIDTH_KEY + " parameter is missing !");
            validExtras = false;
        } else {
            try {
                Integer.parseInt(serverExtras.get(AD_WIDTH_KEY));
            } catch (NumberFormatException e) {
                AdLog.error(TAG + " - " + AD_WIDTH_KEY + " is not an integer !");
                validExtras = false;
            }
        }

        if(!serverExtras.containsKey(AD_HEIGHT_KEY)) {
            AdLog.error(TAG + " - " + AD_HEIGHT_KEY + " parameter is missing !");
            validExtras = false;
        } else {
            try {
                Integer.parseInt(serverExtras.get(AD_HEIGHT_KEY));
            } catch (NumberFormatException e) {
                AdLog.error(TAG + " - " + AD_HEIGHT_KEY + " is not an integer !");
                validExtras = false;
            }
        }

        return validExtras;
    }

    //AdListener implementation
    @Override
    public void onAdLoaded(AdResponse adResponse) {
        // Callbacks are ignored once onInvalidate has cleared the listener or the view, so late ad
        // events after destruction reach no one.
        if(eventListener != null && adView != null) {
            AdLog.info(adView.getContext().getString(R.string.info_moPub_adLoaded, TAG));
            eventListener.onBannerLoaded(adView);
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if(eventListener != null && adView != null) {
            // adError.getCause() is dereferenced directly, so the error must carry a cause for
            // this log line to succeed.
            AdLog.error(adView.getContext().getString(R.string.error_moPub_adError, TAG, adError.getCause().getMessage()));
            eventListener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
        }
    }

    @Override
    public void onAdPageFinished() {}

    @Override
    public void onNoAdReturned(AdResponse response) {
        if(eventListener != null && adView != null) {
            AdLog.info(adView.getContext().getString(R.string.info_moPub_noAdReturned, TAG));
            eventListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    //OnLeaveApplicationListener
    @Override
    public void onLeaveApplication() {
        if(eventListener != null) {
            if(adView != null)
                AdLog.info(adView.getContext().getString(R.string.info_moPub_applicationLeave, TAG));
            eventListener.onLeaveApplication();
        }
    }

    /**
     * called when the MoPubView is destroyed
     * release resources, stop ad request and remove ad listener if needed
     */
    @Override
    protected void onInvalidate() {
        if (adView != null) {
            //cancel the asynchronous ad request if it is not completed
            adView.cancelAdRequest();
            // Clearing the listener before dropping the view stops any in-flight response from
            // calling back into this object.
            adView.setAdListener(null);
            adView = null;
        }
        eventListener = null;
    }
}
