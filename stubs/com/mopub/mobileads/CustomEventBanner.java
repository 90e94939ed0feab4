/*
 * Stand-in for the MoPub SDK (not served here): a banner custom event, which MoPub loads by class
 * name to fill a MoPubView and which tells MoPub through its listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {

    /**
     * Lacks MoPub's onBannerClicked, onBannerExpanded and onBannerCollapsed callbacks.
     */
    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onLeaveApplication();
    }

    protected abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();
}
