package com.garrotor.advert.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.R;

/**
 * Common process for AppNexus mediation events.
 */
class BaseMediationEvent {

    /**
     * AppNexus hands on the custom keywords of its ad view as targeting parameters: those named
     * key_* (see {@link AppNexusExtras#setParamsToAdView}) become the Verve extras.
     *
     * @param hasServerParameter whether the line item gives the partner keyword itself
     */
    protected AppNexusExtras getAndValidateExtras(Activity activity, String TAG, boolean hasServerParameter,
                                                  TargetingParameters targetingParameters) {
        AppNexusExtras extras = new AppNexusExtras();
        // Only custom keywords named key_* become Verve extras, so a partner keyword stored under
        // any other name is not found here.
        extras.copyTargetingKeywords(targetingParameters);
        // A missing partner keyword is only logged and never stops the request. When the line item
        // gives the keyword, the extras need not hold it.
        if (!hasServerParameter && TextUtils.isEmpty(extras.getPartnerKeyword()))
            AdLog.info(activity.getString(R.string.info_mediation_extrasVerveMissing, TAG));
        return extras;
    }

    /**
     * The line item's server parameter, else the partner keyword of the extras.
     */
    protected String getAndValidatePartnerKeyword(Activity activity, String TAG, String partnerKeyword,
                                                  AppNexusExtras extras) {
        // An empty server parameter counts as absent. The extras' keyword is then returned, and it
        // may itself be null.
        if (TextUtils.isEmpty(partnerKeyword))
            return extras.getPartnerKeyword();
        return partnerKeyword;
    }
}
