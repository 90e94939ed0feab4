package com.belronor.android.framework.app.advertising;

import android.os.Bundle;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;

/**
 * Makes the banner ad provider a placement names, and adds the user's consent to ad requests.
 */
public final class AdProviderBuilder {

    /**
     * Compared case-sensitively with the placement's provider; any other value, null included, is
     * rejected.
     */
    public static final String PROVIDER_ADMOB = "AdMob";
    public static final String PROVIDER_DFP_VERVE = "DFPVerve";
    public static final String PROVIDER_DTB = "DTB";
    public static final String PROVIDER_VERVE = "Verve";

    /**
     * Ad request extra that asks for non-personalized ads.
     */
    static final String EXTRA_NON_PERSONALIZED = "npa";

    private AdProviderBuilder() {
    }

    /**
     * Provider constructors validate the placement and may also throw IllegalAdConfigException;
     * the controller skips such placements.
     */
    static AdViewController.AdProvider createAdProvider(Advertising ad, AdViewController controller)
            throws AdViewController.IllegalAdConfigException {
        final String provider = ad.getProvider();
        if (PROVIDER_ADMOB.equals(provider)) {
            return new AdMobAdProvider(ad, controller);
        } else if (PROVIDER_DFP_VERVE.equals(provider)) {
            return new DFPVerveAdProvider(ad, controller);
        } else if (PROVIDER_DTB.equals(provider)) {
            return new DTBAdProvider(ad, controller);
        } else if (PROVIDER_VERVE.equals(provider)) {
            return new VerveAdProvider(ad, controller);
        }
        throw new AdViewController.IllegalAdConfigException("unknown ad provider " + provider);
    }

    /**
     * Adds the consent extras to the bundle: non-personalized ads unless the user allows
     * personalized ones.
     *
     * @return the bundle
     */
    public static Bundle getComplianceExtra(WSIApp wsiApp, Bundle bundle) {
        // The setting is false until the user allows personalized ads, so requests default to
        // non-personalized.
        if (!wsiApp.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class).isPersonalizedAdsAllowed()) {
            bundle.putString(EXTRA_NON_PERSONALIZED, "1");
        }
        return bundle;
    }
}
