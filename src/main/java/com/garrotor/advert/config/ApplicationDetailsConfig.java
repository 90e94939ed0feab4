/*
 * Holds two application-detail flags that loadFlags sets through the inherited isAllowed, using
 * keys that start with "applicationDetails", the same text getPrefix returns. The list constructor
 * hands the include and exclude lists to ProfileFilter, and equals and hashCode add the two flags
 * to the superclass result.
 */
package com.garrotor.advert.config;

import java.util.List;

public class ApplicationDetailsConfig extends ProfileFilter {

	private boolean capabilitiesEnabled;
	private boolean modeEnabled;

	ApplicationDetailsConfig() {
	}

	ApplicationDetailsConfig(List<String> include, List<String> exclude) {
		super(include, exclude);
	}

	@Override
	void loadFlags() {
		capabilitiesEnabled = isAllowed("applicationDetails_capabilities");
		modeEnabled = isAllowed("applicationDetails_mode");
	}

	public boolean isCapabilitiesEnabled() {
		return capabilitiesEnabled;
	}

	public boolean isModeEnabled() {
		return modeEnabled;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		ApplicationDetailsConfig that = (ApplicationDetailsConfig) o;

		if (capabilitiesEnabled != that.capabilitiesEnabled) return false;
		return modeEnabled == that.modeEnabled;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (capabilitiesEnabled ? 1 : 0);
		result = 31 * result + (modeEnabled ? 1 : 0);
		return result;
	}

	@Override
	String getPrefix() {
		return "applicationDetails";
	}
}
