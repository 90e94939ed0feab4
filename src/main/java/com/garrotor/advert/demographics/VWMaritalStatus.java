/*
 * Pairs each marital status with a display label that toString returns, and maps a label back to
 * its constant, with UNKNOWN as the fallback.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Marital status used in the Verve demographics API.
 */
public enum VWMaritalStatus {
	DIVORCED("Divorced"),
	MARRIED("Married"),
	NEVER_MARRIED("Never Married"),
	SEPARATED("Separated"),
	WIDOWED("Widowed"),
	UNKNOWN("Unknown");

	private final String value;

	VWMaritalStatus(final String value) {
		this.value = value;
	}

	public static VWMaritalStatus getMaritalStatusForValue(@Nullable final String value) {
		if (value == null) return UNKNOWN;

		// Matching is exact and case-sensitive, so "Never Married" gives NEVER_MARRIED but "never
		// married" gives UNKNOWN.
		for (VWMaritalStatus someMaritalStatus : VWMaritalStatus.values()) {
			if (value.equals(someMaritalStatus.value)) {
				return someMaritalStatus;
			}
		}
		return UNKNOWN;
	}

	@Override
	public String toString() {
		return value;
	}
}
