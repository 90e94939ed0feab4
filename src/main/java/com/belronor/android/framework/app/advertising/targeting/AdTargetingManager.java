/*
 * Passes targeting calls to every AdTargeting in the advertising settings' targeting set, which is
 * read again from the settings manager on each call. Providers check hasAdTargeting before calling
 * addTargeting, and each entry then writes its keys into the shared request bundle. restart hands
 * the app to each entry.
 */
package com.belronor.android.framework.app.advertising.targeting;

import android.os.Bundle;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdBaseProvider;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;

public class AdTargetingManager {

	private final WSIApp mWsiApp;

	public AdTargetingManager(WSIApp wsiApp) {
		mWsiApp = wsiApp;
	}

	/**
	 * add targeting according user's service
	 * 
	 * @param adProvider
	 * @param bundle
	 */
	public void addTargeting(AdBaseProvider adProvider, Bundle bundle) {

		WSIAppAdvertisingSettings settings = mWsiApp.getSettingsManager().getSettings(
				WSIAppAdvertisingSettings.class);
		for (AdTargeting adTargeting : settings.getAdTargetingSet()) {
			adTargeting.addTargeting(adProvider, bundle);
		}
	}

	/**
	 * @return true if any ad targeting is configured
	 */
	public boolean hasAdTargeting() {
		// Returns false when the set is empty, so callers skip targeting entirely.
		return mWsiApp.getSettingsManager()
				.getSettings(WSIAppAdvertisingSettings.class).getAdTargetingSet().size() != 0;
	}

	/**
	 * Restart targeting service
	 */
	public void restart(){

		WSIAppAdvertisingSettings settings = mWsiApp.getSettingsManager().getSettings(
				WSIAppAdvertisingSettings.class);
		for (AdTargeting adTargeting : settings.getAdTargetingSet()) {
			adTargeting.restart(mWsiApp);
	}

	}

}
