package com.belronor.android.framework.app.settings.advertising;

import com.belronor.android.framework.app.advertising.targeting.AdTargeting;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's advertising settings: the ad targetings to apply and whether the user allows
 * personalized ads (not until asked).
 */
public class WSIAppAdvertisingSettings {

    private final Set<AdTargeting> mAdTargetingSet = new LinkedHashSet<AdTargeting>();
    /**
     * False by default, so ad requests carry the non-personalized extra until
     * setPersonalizedAdsAllowed(true).
     */
    private boolean mPersonalizedAdsAllowed;

    /**
     * @return the configured targetings, in the order they were added; add to it to configure one
     */
    public Set<AdTargeting> getAdTargetingSet() {
        // The live set, not a copy, so every later reader sees any change to it.
        return mAdTargetingSet;
    }

    public boolean isPersonalizedAdsAllowed() {
        return mPersonalizedAdsAllowed;
    }

    public void setPersonalizedAdsAllowed(boolean allowed) {
        mPersonalizedAdsAllowed = allowed;
    }
}
