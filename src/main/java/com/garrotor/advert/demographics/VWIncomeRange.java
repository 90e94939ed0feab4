/*
 * Maps incomes and label strings to fixed income brackets. toString returns the label, so
 * getIncomeRangeForValue reverses it, and both lookups fall back to UNKNOWN.
 */
package com.garrotor.advert.demographics;

import android.support.annotation.Nullable;

/**
 * Income ranges used in the Verve demographics API.
 */
public enum VWIncomeRange {
	LESS_THAN_25K(0, 25000, "Less than 25K"),
	FROM_25K_TO_50K(25000, 50000, "25 to 50K"),
	FROM_50K_TO_75K(50000, 75000, "50 to 75K"),
	FROM_75K_TO_100K(75000, 100000, "75 to 100K"),
	FROM_100K_TO_150K(100000, 150000, "100 to 150K"),
	FROM_150K_TO_200K(150000, 200000, "150 to 200K"),
	OVER_200K(200000, Integer.MAX_VALUE, "Over 200K"),
	UNKNOWN(-1, -1, "Unknown");

	private final int from;
	private final int to;
	private final String value;

	VWIncomeRange(int from, int to, final String value) {
		this.from = from;
		this.to = to;
		this.value = value;
	}

	/**
	 * The lower bound is inclusive and the upper exclusive, so neighbouring brackets share an
	 * edge: 25000 gives FROM_25K_TO_50K and 24999 gives LESS_THAN_25K. UNKNOWN's range is empty,
	 * so -1 and any other negative income reach the fallback.
	 */
	static VWIncomeRange getRangeForIncome(final int income) {
		for (VWIncomeRange someRange : VWIncomeRange.values()) {
			if (income >= someRange.from && income < someRange.to) {
				return someRange;
			}
		}
		return UNKNOWN;
	}

	public static VWIncomeRange getIncomeRangeForValue(@Nullable final String value) {
		if (value == null) {
			return UNKNOWN;
		}

		for (VWIncomeRange someRange : VWIncomeRange.values()) {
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
