package com.belronor.android.framework.app.advertising;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.targeting.AdTargetingManager;
import com.belronor.android.framework.app.analytics.AnalyticEvent;
import com.belronor.android.framework.app.analytics.IAnalyticsProvider;
import com.belronor.android.framework.app.settings.advertising.Advertising;
import com.belronor.android.framework.log.ALog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a banner in the given holder: tries the ad providers of the given placements in their
 * order, moving to the next one when a provider fails to deliver. Placements whose config is not
 * valid are skipped. The hosting Activity passes its lifecycle on.
 */
public class AdViewController {

    /**
     * Thrown when a placement's config cannot make an ad provider.
     */
    public static class IllegalAdConfigException extends RuntimeException {
        public IllegalAdConfigException(String message) {
            super(message);
        }
    }

    /**
     * A banner ad provider run by the controller.
     */
    public abstract static class AdProvider extends AdBaseProvider {

        public enum WSIAdSize {
            /**
             * Sizes are in dp, for example 320 by 50 for a phone banner.
             */
            w320_h50(320, 50), w320_h100(320, 100), w468_h60(468, 60), w728_h90(728, 90), w300_h250(300, 250);

            final int widthDp;
            final int heightDp;

            WSIAdSize(int widthDp, int heightDp) {
                this.widthDp = widthDp;
                this.heightDp = heightDp;
            }
        }

        protected final Advertising mAd;
        protected final AdViewController mController;
        protected int mAdHeightDp;
        protected int mAdWidthDp;

        /**
         * @throws IllegalAdConfigException if {@link #validateAdConfig()} refuses the placement
         */
        protected AdProvider(Advertising ad, AdViewController controller) throws IllegalAdConfigException {
            mAd = ad;
            mController = controller;
            validateAdConfig();
        }

        public abstract void setAdSize(WSIAdSize wsiAdSize);

        /**
         * Starts loading an ad into the controller's holder.
         */
        protected void doActivate() {
            ALog.d.tagMsg(this, "activate ", mAd.getId());
        }

        /**
         * Drops the provider's ad; a late answer must not reach the holder.
         */
        protected void doDeactivate() {
            ALog.d.tagMsg(this, "deactivate ", mAd.getId());
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onStop() {
        }

        public void onDestroy() {
            doDeactivate();
        }

        /**
         * Checks the placement (it needs an ad id) and prepares the provider's request.
         */
        protected void validateAdConfig() throws IllegalAdConfigException {
            // A null placement or an empty id rejects it; the controller logs the placement and
            // leaves it out.
            if (mAd == null || TextUtils.isEmpty(mAd.getId())) {
                throw new IllegalAdConfigException("no ad id");
            }
        }

        protected void sendEvent(AnalyticEvent event) {
            mController.onAdEvent(event, mAd);
        }
    }

    private final Activity mHostingActivity;
    private final ViewGroup mAdHolder;
    private final AdTargetingManager mAdTargetingManager;
    final List<AdProvider> mProviders = new ArrayList<AdProvider>();
    /**
     * Index of the provider in charge. It equals the list size once every provider has failed;
     * every lifecycle call is then a no-op.
     */
    int mCurrent;
    private IAnalyticsProvider mAnalyticsProvider;

    public AdViewController(Activity hostingActivity, ViewGroup adHolder, List<Advertising> ads,
                            AdProvider.WSIAdSize adSize) {
        mHostingActivity = hostingActivity;
        mAdHolder = adHolder;
        // getWSIApp reads mHostingActivity, so that field must be set first.
        mAdTargetingManager = new AdTargetingManager(getWSIApp());
        // Placements are tried in list order; a rejected one is dropped without reordering the
        // rest.
        for (Advertising ad : ads) {
            try {
                final AdProvider provider = AdProviderBuilder.createAdProvider(ad, this);
                // The size fields are set before setAdSize so an override can read them.
                provider.mAdWidthDp = adSize.widthDp;
                provider.mAdHeightDp = adSize.heightDp;
                provider.setAdSize(adSize);
                mProviders.add(provider);
            } catch (IllegalAdConfigException e) {
                ALog.e.tagMsg(this, "skipped ad ", ad.getId(), ": ", e.getMessage());
            }
        }
    }

    /**
     * Sets where the providers' ad events are reported.
     */
    public void setAnalyticsProvider(IAnalyticsProvider analyticsProvider) {
        mAnalyticsProvider = analyticsProvider;
    }

    /**
     * Starts the current provider (at first, the first one).
     */
    public void activate() {
        // Does nothing when no placement was valid or every provider has failed.
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).doActivate();
        }
    }

    /**
     * Called by the current provider when it has no ad: the next provider takes over.
     */
    public void onAdDeliveryFailed() {
        // The failing provider is deactivated before mCurrent advances. Example: with 3 providers,
        // failures at 0, 1 and 2 leave mCurrent at 3 and the holder without an ad.
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).doDeactivate();
            mCurrent++;
            activate();
        }
    }

    /**
     * Lifecycle calls reach only the current provider; earlier ones were deactivated when they
     * failed.
     */
    public void onPause() {
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).onPause();
        }
    }

    public void onResume() {
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).onResume();
        }
    }

    public void onStop() {
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).onStop();
        }
    }

    public void onDestroy() {
        if (mCurrent < mProviders.size()) {
            mProviders.get(mCurrent).onDestroy();
        }
    }

    void onAdEvent(AnalyticEvent event, Advertising ad) {
        // The event is dropped when no analytics provider is set or it declines the event.
        if (mAnalyticsProvider != null && mAnalyticsProvider.canHandle(event)) {
            mAnalyticsProvider.onEvent(event, new String[] {ad.getId()});
        }
    }

    public AdTargetingManager getAdTargetingManager() {
        return mAdTargetingManager;
    }

    public Activity getHostingActivity() {
        return mHostingActivity;
    }

    public ViewGroup getAdHolder() {
        return mAdHolder;
    }

    public WSIApp getWSIApp() {
        // Resolved on each call from the hosting activity's application context.
        return WSIApp.from(mHostingActivity);
    }
}
