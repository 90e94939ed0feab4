/*
 * Maps ages and label strings to fixed age brackets with inclusive bounds. toString returns the
 * label, so getAgeRangeForValue reverses it, and both lookups fall back to UNKNOWN.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Age ranges used in the Verve demographics API.
 */
public enum VWAgeRange {
	UNDER_13(0, 12, "Under 13"),
	FROM_13_TO_17(13, 17, "13 to 17"),
	FROM_18_TO_24(18, 24, "18 to 24"),
	FROM_25_TO_34(25, 34, "25 to 34"),
	FROM_35_TO_44(35, 44, "35 to 44"),
	FROM_45_TO_54(45, 54, "45 to 54"),
	FROM_55_TO_64(55, 64, "55 to 64"),
	FROM_65_AND_OVER(65, Integer.MAX_VALUE, "65 and Over"),
	UNKNOWN(-1, -1, "Unknown");

	private final int from;
	private final int to;
	private final String value;

	VWAgeRange(int from, int to, final String value) {
		this.from = from;
		this.to = to;
		this.value = value;
	}

	/**
	 * Brackets are scanned in declaration order and both bounds are inclusive, so age 30 gives
	 * FROM_25_TO_34 and age -1 matches UNKNOWN's own bounds; other negatives fall through to
	 * UNKNOWN.
	 */
	static VWAgeRange getRangeForAge(final int age) {
		for (VWAgeRange someRange : VWAgeRange.values()) {
			if (age >= someRange.from && age <= someRange.to) {
				return someRange;
			}
		}
		return UNKNOWN;
	}

	public static VWAgeRange getAgeRangeForValue(@Nullable final String value) {
		if (value == null) {
			return UNKNOWN;
		}

		// Matching is exact and case-sensitive, so "18 To 24" gives UNKNOWN.
		for (VWAgeRange someRange : VWAgeRange.values()) {
			if (value.equals(someRange.value)) {
				return someRange;
			}
		}
		return UNKNOWN;
	}

	@Override
	public String toString() {
		return value;
	}
}
