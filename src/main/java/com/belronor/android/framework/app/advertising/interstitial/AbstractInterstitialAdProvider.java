package com.belronor.android.framework.app.advertising.interstitial;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdBaseProvider;
import com.belronor.android.framework.app.advertising.targeting.AdTargetingManager;
import com.belronor.android.framework.log.ALog;
import com.google.android.gms.ads.AdListener;

import java.util.Map;

/**
 * An interstitial ad of one network: load it, then show it once it exists. A closed ad is
 * replaced by a new one, which must be loaded again.
 */
public abstract class AbstractInterstitialAdProvider extends AdBaseProvider {

	private final WSIApp mWsiApp;
	private final String mAdTag;
	private final int mProviderOrder;
	private final InterstitialAdProviderType mProviderType;
	private final AdTargetingManager mAdTargetingManager;
	/**
	 * Set by InterstitialAdProviderType.createProvider after construction, so it is null inside
	 * constructors; it may stay null.
	 */
	Map<String, String> mAdParams;

	AbstractInterstitialAdProvider(WSIApp wsiApp, String adTag, int providerOrder, InterstitialAdProviderType providerType) {
		mWsiApp = wsiApp;
		mAdTag = adTag;
		mProviderOrder = providerOrder;
		mProviderType = providerType;
		// Each provider gets its own targeting manager.
		mAdTargetingManager = new AdTargetingManager(wsiApp);
	}

	public abstract void loadAd();

	public abstract boolean isAdExist();

	protected abstract void doShowAd();

	protected abstract void doCreateAd();

	/**
	 * Shows the ad if one has loaded.
	 *
	 * @return true if it was shown
	 */
	public boolean showAd() {
		// Returns false instead of showing when nothing has loaded yet.
		if (!isAdExist()) {
			return false;
		}
		doShowAd();
		return true;
	}

	public Map<String, String> getAdParams() {
		return mAdParams;
	}

	public WSIApp getWSIApp() {
		return mWsiApp;
	}

	public AdTargetingManager getAdTargetingManager() {
		return mAdTargetingManager;
	}

	public String getAdTag() {
		return mAdTag;
	}

	/**
	 * Hears the network's ad: a closed ad is replaced by a new one.
	 */
	class InterstitialAdListener extends AdListener {

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A failed load is only logged; nothing here retries it.
			ALog.e.tagMsg(AbstractInterstitialAdProvider.this, mProviderType, " #", mProviderOrder,
					" failed to load ", mAdTag, ": ", errorCode);
		}

		@Override
		public void onAdClosed() {
			// This only creates the replacement; nothing here loads it.
			doCreateAd();
		}
	}
}
