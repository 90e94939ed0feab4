/*
 * Wraps a Google Mobile Ads interstitial for one ad unit, taken from the ad tag, behind the base
 * interstitial provider. The constructor builds the ad object, loadAd assembles the request extras
 * and starts loading, and isAdExist reports whether a loaded ad is ready. The base class drives
 * doShowAd and doCreateAd. One listener instance is kept and attached to every ad object this
 * provider creates.
 */
package com.belronor.android.framework.app.advertising.interstitial;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdProviderBuilder;

import java.util.Map;

class InterstitialAdMobAdProvider extends AbstractInterstitialAdProvider {

	private com.google.android.gms.ads.InterstitialAd mAdMobInterstitialAd;
	private InterstitialAdListener mAdMobAdListener;

	InterstitialAdMobAdProvider(WSIApp wsiApp, String adTag, int providerOrder, InterstitialAdProviderType providerType) {
		super(wsiApp, adTag, providerOrder, providerType);
		this.mAdMobInterstitialAd = createAd();
	}

	@Override
	public void loadAd() {
		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		// Each load gets a new bundle. Ad params, compliance extras and targeting all write into
		// it before the request is built.
		mBundle = new Bundle();
		if (getAdParams() != null) {
			for (Map.Entry<String, String> entry : getAdParams().entrySet()) {
				mBundle.putString(entry.getKey(), entry.getValue());
			}
		}

		AdProviderBuilder.getComplianceExtra(getWSIApp(), mBundle);
		requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, mBundle);

		if (getAdTargetingManager().hasAdTargeting()) {
			getAdTargetingManager().addTargeting(this, mBundle);
		}

		mAdMobInterstitialAd.loadAd(requestBuilder.build());
	}

	@Override
	public boolean isAdExist() {
		return (mAdMobInterstitialAd != null) && (mAdMobInterstitialAd.isLoaded());
	}

	@Override
	protected void doShowAd() {
		mAdMobInterstitialAd.show();
	}

	@Override
	protected void doCreateAd() {
		mAdMobInterstitialAd = createAd();
	}

	private InterstitialAd createAd() {
		mAdMobInterstitialAd = new InterstitialAd(getWSIApp());
		mAdMobInterstitialAd.setAdUnitId(getAdTag());
		// The listener is created once and reused, so recreating the ad keeps the same callbacks.
		if (mAdMobAdListener == null) {
			mAdMobAdListener = new InterstitialAdMobAdProvider.InterstitialAdListener();
		}
		mAdMobInterstitialAd.setAdListener(mAdMobAdListener);
		return mAdMobInterstitialAd;
	}
}
