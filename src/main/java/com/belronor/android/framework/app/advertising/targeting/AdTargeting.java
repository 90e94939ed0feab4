package com.belronor.android.framework.app.advertising.targeting;

import android.os.Bundle;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.advertising.AdBaseProvider;

/**
 * Add targeting info for advertiser
 * 
 */
public abstract class AdTargeting {

	/**
	 * Key for the targeting service; subclasses may skip targeting when it is empty.
	 */
	final String mApiKey;

	AdTargeting(String apiKey) {
		mApiKey = apiKey;
	}

	/**
	 * add targeting to Bundle for particular ad network
	 * 
	 * @param adProvider
	 * @param bundle
	 */
	abstract public void addTargeting(AdBaseProvider adProvider, Bundle bundle);
	/**
	 * Restart targeting class
	 * @param wsiApp
	 */
	abstract public void restart(WSIApp wsiApp);
}
