/*
 * Shared steps for DFP mediation custom events: checking that the context is an Activity, reading
 * DFPExtras from the mediation Bundle and filling in defaults, and resolving the partner keyword.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.garrotor.advert.AdLog;
import com.garrotor.advert.Category;
import com.garrotor.advert.R;
import com.garrotor.advert.internal.AdUtils;

/**
 * Common process for DFP mediation custom events.
 */
@Keep
class VerveDFPCustomEvent {

    /**
     * Throws instead of returning false, so the caller must catch or let the exception propagate.
     */
    protected void validateActivity(Context context) {
        if (!(context instanceof Activity))
            throw new IllegalArgumentException("The PublisherAdView must use the context of the Activity!");
    }

    protected DFPExtras getAndValidateExtras(Context context, String TAG, boolean isBanner, Bundle additionalParameters) {
        //Get the verve extras into the additional parameters
        DFPExtras extras = null;
        if(additionalParameters != null){
            // Without this class loader the Bundle may be unable to unparcel DFPExtras.
            additionalParameters.setClassLoader(DFPExtras.class.getClassLoader());
            extras = additionalParameters.getParcelable(DFPExtras.KEY);
        }

        if (extras == null) {
            // Only non-banner events log the missing extras; banners get the defaults silently.
            if(!isBanner)
                AdLog.info(context.getString(R.string.info_mediation_extrasVerveMissing, TAG));
            extras = new DFPExtras();
        }

        // Guarantees that the returned extras always carry a category.
        if (extras.getCategory() == null) {
            extras.setCategory(Category.NEWS_AND_INFORMATION);
            AdLog.info(context.getString(R.string.info_mediation_categoryNotSet, TAG));
        }

        return extras;
    }

    protected String getAndValidatePartnerKeyword(Context context, String TAG,  String partnerKeyword, DFPExtras extras) {
        //Get the partner keyword from additional parameters if not specified
        if (TextUtils.isEmpty(partnerKeyword)) {
            AdLog.info(context.getString(R.string.info_dfp_partnerKeywordEmpty, TAG));
            // The keyword argument wins; the extras are consulted only when it is null or empty,
            // and null (never an empty string) is returned when both are empty.
            partnerKeyword = AdUtils.getPartnerKeyword(context, TAG, extras);
            if (TextUtils.isEmpty(partnerKeyword))
                return null;
        }

        return partnerKeyword;
    }
}
