/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a publisher (DFP) ad request with the
 * extras bundles given for custom events. Its custom targeting has no ad server here to read it.
 */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class PublisherAdRequest {

    private final Map<Class<?>, Bundle> mCustomEventExtras;

    private PublisherAdRequest(Builder builder) {
        mCustomEventExtras = builder.mCustomEventExtras;
    }

    Map<Class<?>, Bundle> getCustomEventExtras() {
        return mCustomEventExtras;
    }

    public static final class Builder {

        private final Map<Class<?>, Bundle> mCustomEventExtras = new HashMap<Class<?>, Bundle>();

        /**
         * The pair is not kept here, whereas the real SDK sends it with the request.
         */
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle customEventExtras) {
            mCustomEventExtras.put(adapterClass, customEventExtras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
