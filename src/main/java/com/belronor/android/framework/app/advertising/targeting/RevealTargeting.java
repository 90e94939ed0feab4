/*
 * Supplies ad targeting from the personas of the Reveal SDK. The constructor configures and starts
 * the shared Reveal instance, and later calls read or restart that same singleton.
 */
package com.belronor.android.framework.app.advertising.targeting;

import android.os.Bundle;
import android.text.TextUtils;

import com.stepleaderdigital.reveal.Reveal;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdBaseProvider;
import com.belronor.android.framework.log.ALog;

/**
 * RevealTargeting Implementation of AdTargeting using Reveal service
 * 
 */
public class RevealTargeting extends AdTargeting {

	private static final String TAG = "RevealTargeting";

	public RevealTargeting(String apiKey, WSIApp wsiApp) {
		super(apiKey);

		// Debug logging is turned off, and background scanning is disabled after start.
		Reveal rev = Reveal.getInstance();

		// Set the API key
		rev.setAPIKey(mApiKey);

		// Sets logging for debugging
		rev.setDebug(false);

		// Starts Reveal to start collecting data
		rev.start(wsiApp);

		// Sets background scanning
		rev.setIsBackgroundScanningEnabled(false);
	}

	public static String getVersion(){
		return Reveal.getInstance().getVersion();
	}

	@Override
	public void addTargeting(AdBaseProvider adProvider, Bundle bundle) {

		// With an empty key nothing is added. Otherwise the personas are joined with commas, so
		// [sports, travel] becomes "sports,travel", which is stored under the reveal key and
		// logged.
		if (!TextUtils.isEmpty(mApiKey)) {
			String revealPersonas = TextUtils.join(",", Reveal.getInstance().getPersonas());
			bundle.putString("reveal", revealPersonas);
			ALog.i.tagMsg(TAG, revealPersonas);
		}
	}

	@Override
	public void restart(WSIApp wsiApp) {
		Reveal.getInstance().restart(wsiApp);
	}

}
