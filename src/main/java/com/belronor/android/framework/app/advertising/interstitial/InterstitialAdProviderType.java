package com.belronor.android.framework.app.advertising.interstitial;

import com.belronor.android.framework.app.WSIApp;

import java.util.Map;

/**
 * The ad networks that can show interstitials; each makes its provider.
 */
public enum InterstitialAdProviderType {
    ADMOB;

    /**
     * @param adTag the network's ad unit
     * @param providerOrder the provider's place among the app's interstitial providers
     * @param adParams the parameters sent with each request; may be null
     */
    public AbstractInterstitialAdProvider createProvider(WSIApp wsiApp, String adTag, int providerOrder,
                                                         Map<String, String> adParams) {
        // ADMOB is the only constant, so this always makes the AdMob provider.
        final AbstractInterstitialAdProvider provider = new InterstitialAdMobAdProvider(wsiApp, adTag, providerOrder, this);
        // Assigned after construction, so the provider's constructor sees mAdParams as null.
        provider.mAdParams = adParams;
        return provider;
    }
}
