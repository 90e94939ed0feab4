/*
 * Pairs each education level with a display label that toString returns; getEducationForValue
 * turns such a label back into its constant.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Education levels used in the Verve demographics API.
 */
public enum VWEducation {
	NONE("None"),
	HIGH_SCHOOL("High School"),
	SOME_COLLEGE("Some College"),
	POST_SECONDARY("Post Secondary"),
	ASSOCIATE("Associate"),
	BACHELORS("Bachelors"),
	MASTERS("Masters"),
	DOCTORATE("Doctorate"),
	UNKNOWN("Unknown");

	private final String value;

	VWEducation(final String value) {
		this.value = value;
	}

	public static VWEducation getEducationForValue(@Nullable final String value) {
		if (value == null) {
			return UNKNOWN;
		}

		// Labels are compared exactly and case-sensitively, so "High School" gives HIGH_SCHOOL,
		// while "high school", null or any other string gives UNKNOWN.
		for (VWEducation someEducation : VWEducation.values()) {
			if (value.equals(someEducation.value)) {
				return someEducation;
			}
		}

		return UNKNOWN;
	}

	@Override
	public String toString() {
		return value;
	}
}
