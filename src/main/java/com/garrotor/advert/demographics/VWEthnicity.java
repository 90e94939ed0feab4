/*
 * Pairs each ethnicity with a display label that toString returns, and maps a label back to its
 * constant.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Ethnicities used in the Verve demographics API.
 */
public enum VWEthnicity {
	AFRICAN("African"),
	ASIAN("Asian"),
	EUROPEAN("European"),
	HISPANIC("Hispanic"),
	UNKNOWN("Unknown");

	private final String value;

	VWEthnicity(final String value) {
		this.value = value;
	}

	public static VWEthnicity getEthnicityForValue(@Nullable final String value) {
		if (value == null) {
			return UNKNOWN;
		}

		// Only an exact, case-sensitive label match returns a constant; null and unmatched strings
		// give UNKNOWN.
		for (VWEthnicity someEthnicity : VWEthnicity.values()) {
			if (value.equals(someEthnicity.value)) {
				return someEthnicity;
			}
		}

		return UNKNOWN;
	}

	@Override
	public String toString() {
		return value;
	}
}
