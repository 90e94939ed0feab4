/*
 * Pairs each gender with a display label that toString returns, and maps a label back to its
 * constant.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Genders used in the Verve demographics API.
 */
public enum VWGender {
	FEMALE("Female"),
	MALE("Male"),
	OTHER("Other"),
	UNKNOWN("Unknown");

	public static final String AD_CELL_KEY = "gender";

	private final String value;

	VWGender(final String value) {
		this.value = value;
	}

	public static VWGender getGenderForValue(@Nullable final String value) {
		if (value == null) {
			return UNKNOWN;
		}

		// Matching is exact and case-sensitive: "Female" gives FEMALE, while "female" or null
		// gives UNKNOWN.
		for (VWGender someGender : VWGender.values()) {
			if (value.equals(someGender.value)) {
				return someGender;
			}
		}

		return UNKNOWN;
	}

	@Override
	public String toString() {
		return value;
	}
}
