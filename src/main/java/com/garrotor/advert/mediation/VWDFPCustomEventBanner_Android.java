/*
 * Adapts a Verve AdView banner to Google Mobile Ads custom event banners. requestBannerAd first
 * checks the SDK switch, then the activity and then the partner keyword. The activity check fails
 * the request only when PublisherAdView is on the call stack. It then maps the requested size onto
 * one of three Verve sizes, registers this object for ad, click, MRAID and leave events, and
 * requests only when a size matched. Load and error callbacks reach the stored
 * CustomEventBannerListener only while both it and adView are set. Clicks reach it both from
 * direct clicks and from MRAID leaving its default state. destroy cancels the request and clears
 * both fields.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.garrotor.advert.Ad;
import com.garrotor.advert.AdClickedListener;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.R;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.AdErrorMapper;

@Keep
public class VWDFPCustomEventBanner_Android extends VerveDFPCustomEvent implements CustomEventBanner, AdClickedListener, AdListener, MRAIDListener, OnLeaveApplicationListener {
    public static final String TAG = "VWDFPCustomEventBanner_Android";
    private AdView adView;
    private CustomEventBannerListener eventListener;
    /**
     * True while MRAID is in DEFAULT or LOADING; it lets a single click be reported per departure
     * from that state.
     */
    private boolean defaultMraidState = true;

    /* CustomEventBanner interface and general listeners */

    @Override
    public void requestBannerAd(final Context context, final CustomEventBannerListener listener,
                                final String group, final AdSize adSize, final MediationAdRequest mediationAdRequest,
                                final Bundle bundle) {

        MediationChecker.check(context, this.getClass());

        if (!VerveAdSDK.isOn(context)) {
            AdLog.error(context.getString(R.string.error_mediation_sdkOff, TAG));

            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);

            return;
        }

        try {
            // An IllegalArgumentException here is only logged for other callers, and the request
            // carries on.
            validateActivity(context);
        } catch (IllegalArgumentException ex) {
            AdLog.error(TAG + ": " + ex.getMessage());

            // Only a PublisherAdView setup aborts the request here
            if (AdUtils.isInCallStack(context, "PublisherAdView")) {
                if (listener != null)
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                return;
            }
        }

        // The flag is true only when group is non-empty, so an absent server parameter passes
        // false.
        final DFPExtras extras = getAndValidateExtras(context, TAG, !TextUtils.isEmpty(group), bundle);

        final String partnerKeyword = getAndValidatePartnerKeyword(context, TAG, group, extras);

        if (TextUtils.isEmpty(partnerKeyword)) {
            AdLog.error(context.getString(R.string.error_mediation_partnerKeywordEmpty, TAG));

            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);

            return;
        }

        AdLog.info(context.getString(R.string.info_mediation_partnerKeyword, TAG, partnerKeyword));

        adView = new AdView(context);
        // Banner and tablet banner keep this id; only the medium rectangle replaces it below.
        adView.setId(R.id.verve_dfp_banner_ad_view);

        // Stays null when no size matches, which fails the request further down.
        com.garrotor.advert.AdSize verveAdSize = null;

        // Map the requested size to a Verve ad size
        if (adSize.getWidth() == com.garrotor.advert.AdSize.BANNER.getWidth()
                && adSize.getHeight() == com.garrotor.advert.AdSize.BANNER.getHeight()) {
            verveAdSize = com.garrotor.advert.AdSize.BANNER;
        } else if (adSize.getWidth() == com.garrotor.advert.AdSize.TABLET_BANNER.getWidth()
                && adSize.getHeight() == com.garrotor.advert.AdSize.TABLET_BANNER.getHeight()) {
            verveAdSize = com.garrotor.advert.AdSize.TABLET_BANNER;
        } else if (adSize.getWidth() == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getWidth()
                && adSize.getHeight() == com.garrotor.advert.AdSize.MEDIUM_RECTANGLE.getHeight()) {
            verveAdSize = com.garrotor.advert.AdSize.MEDIUM_RECTANGLE;
            adView.setId(R.id.verve_dfp_rect_ad_view);
        }

        // An empty or null group is recorded as "N/A".
        final String placement = TextUtils.isEmpty(group) ? "N/A" : group;

        // The size is recorded as width x height, e.g. a 300 by 250 request is stored as
        // "300x250".
        IntegrationStore.getInstance()
                        .saveDfpConfiguration(context, placement, "N/A", VWDFPCustomEventBanner_Android.class.getSimpleName(), adSize.getWidth() + "x" + adSize.getHeight());

        // Set the listeners
        eventListener = listener;
        adView.setAdKeyword(partnerKeyword);
        adView.setAdListener(this);
        adView.setAdClickedListener(this);
        adView.setMraidListener(this);
        adView.setOnLeaveAppListener(this);

        if (verveAdSize == null) {
            AdLog.error(context.getString(R.string.error_dfp_sizeError, TAG, adSize.toString(), adSize.getWidth(), adSize.getHeight()));

            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);

        } else {
            adView.setAdSize(verveAdSize);
            adView.requestAd(extras.createAdRequest());
        }
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /* MAIN INTERNAL */

    public void destroy() {
        if (adView != null) {
            // The request is cancelled and the listener detached before the view is dropped, so a
            // response already in flight is not delivered here.
            adView.cancelAdRequest();
            adView.setAdListener(null);
            adView = null;
        }

        eventListener = null;

    }

    /* LISTENER METHODS */

    @Override
    public void onAdError(AdError adError) {
        // adView is needed for its context, so callbacks after destroy are ignored.
        if (eventListener != null && adView != null) {
            AdLog.error(adView.getContext().getString(R.string.error_dfp_adError, TAG, adError.getCause().getMessage()));

            // AdErrorMapper converts the Verve error into a Google Mobile Ads error code.
            eventListener.onAdFailedToLoad(AdErrorMapper.map(adError));
        }
    }

    @Override
    public void onNoAdReturned(AdResponse adResponse) {
        if (eventListener != null && adView != null) {
            AdLog.info(adView.getContext().getString(R.string.info_dfp_noAdReturned, TAG));

            eventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    @Override
    public void onAdLoaded(AdResponse adResponse) {
        if (eventListener != null && adView != null) {
            AdLog.info(adView.getContext().getString(R.string.info_dfp_adLoaded, TAG));

            // The loaded AdView itself is handed to Google Mobile Ads to display.
            eventListener.onAdLoaded(adView);
        }
    }

    // The events for reporting to AdMob
    @Override
    public boolean onAdClicked(Ad ad, Uri uri) {
        reportClick();
        // The click is always reported; the return value is false regardless.
        return false;
    }

    private void reportClick() {
        // Only the listener is required here, so clicks are reported even after adView has been
        // cleared.
        if (eventListener != null) {
            AdLog.info(TAG + ": report banner click");
            eventListener.onAdClicked();
        }
    }

    @Override
    public void onAdPageFinished() {
        // We're not using this postponed reaction
    }

    @Override
    public void onClose(MRAIDState state) {
    }

    @Override
    public void onStateChange(MRAIDState state) {
        // Leaving the default MRAID state counts as a click, once until it returns to default
        if (defaultMraidState && (state != MRAIDState.DEFAULT && state != MRAIDState.LOADING)) {
            // Example trace: DEFAULT then any other state reports one click and clears the flag.
            // Further non-default states report nothing until DEFAULT or LOADING returns.
            reportClick();
            defaultMraidState = false;
        } else if (!defaultMraidState && (state == MRAIDState.DEFAULT || state == MRAIDState.LOADING)) {
            // Returning to DEFAULT or LOADING re-enables click reporting for the next departure.
            defaultMraidState = true;
        }
    }

    @Override
    public void onLeaveApplication() {
        if (eventListener != null) {
            if (adView != null)
                AdLog.info(adView.getContext().getString(R.string.info_dfp_applicationLeave, TAG));

            // Leaving the app is reported whenever a listener is held, even if adView is already
            // null.
            eventListener.onAdLeftApplication();
        }
    }
}
