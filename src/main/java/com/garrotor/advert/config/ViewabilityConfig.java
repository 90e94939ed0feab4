/*
 * Reads four viewability flags: moat, ias and ad_session_fallback default to true, and
 * ad_session_optimization defaults to false.
 */
package com.garrotor.advert.config;

import android.os.Build;

public class ViewabilityConfig extends ConfigBase {

	private boolean moatEnabled;
	private boolean iasEnabled;
	private boolean adSessionOptimization;
	private boolean adSessionFallback;

	ViewabilityConfig(String config) {
		super(config);
	}

	@Override
	void load(String config) {
		moatEnabled = ConfigParser.getBoolean(config, "moat", true);
		iasEnabled = ConfigParser.getBoolean(config, "ias", true);

		adSessionOptimization = ConfigParser.getBoolean(config, "ad_session_optimization", false);
		adSessionFallback = ConfigParser.getBoolean(config, "ad_session_fallback", true);
	}

	public boolean isMoatEnabled() {
		// Also requires API level 15 (ICE_CREAM_SANDWICH_MR1) or newer, so on older devices this
		// returns false even when the moat key is true.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && moatEnabled);
	}

	public boolean isIasEnabled() {
		return iasEnabled;
	}

	public boolean isAdSessionOptimization() {
		return adSessionOptimization;
	}

	public boolean isAdSessionFallback() {
		return adSessionFallback;
	}

	/**
	 * Compares the raw moatEnabled field, not the API-gated value. Configs that differ only in
	 * moat therefore compare unequal, even on devices where isMoatEnabled returns false for both.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ViewabilityConfig that = (ViewabilityConfig) o;

		if (adSessionOptimization != that.adSessionOptimization) return false;
		if (adSessionFallback != that.adSessionFallback) return false;
		if (moatEnabled != that.moatEnabled) return false;
		return iasEnabled == that.iasEnabled;

	}

	@Override
	public int hashCode() {
		int result = (moatEnabled ? 1 : 0);
		result = 31 * result + (iasEnabled ? 1 : 0);
		result = 31 * result + (adSessionOptimization ? 1 : 0);
		result = 31 * result + (adSessionFallback ? 1 : 0);
		return result;
	}
}
