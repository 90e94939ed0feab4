package com.belronor.android.framework.app.settings.advertising;

import java.util.Map;

/**
 * One ad placement of the app's settings: the ad provider that fills it, its ad id (ad unit or
 * keyword) and the parameters it shares with the provider.
 */
public class Advertising {

    /**
     * Parameters handed to the ad provider; {@link #adParams} may be null.
     */
    public static class SharedParams {
        public Map<String, String> adParams;
    }

    /**
     * Every placement has one: AdMobAdProvider and DTBAdProvider read it without a check.
     */
    public SharedParams sharedParams;

    /**
     * A null provider matches no provider name and is rejected; an empty id is rejected by
     * validateAdConfig.
     */
    private final String mProvider;
    private final String mId;

    public Advertising(String provider, String id) {
        mProvider = provider;
        mId = id;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getId() {
        return mId;
    }
}
