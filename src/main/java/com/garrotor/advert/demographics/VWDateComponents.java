package com.garrotor.advert.demographics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.garrotor.advert.R;
import com.garrotor.advert.AdLog;

import java.util.Calendar;

/**
 * Data representing a date in the Gregorian calendar.
 */
@SuppressLint("WrongConstant")
public class VWDateComponents {

	/**
	 * Contains this object an invalid date value?  Should hopefully be false.
	 */
	private boolean invalid = false;

	/**
	 * Calendar representing the date this object refers to.
	 */
	private final Calendar calendar;

	/**
	 * Construct a VWDateComponents for a partially defined date, using only
	 * two date components.
	 * <p>
	 * The day will be set to the last day of the given month.
	 * For example:
	 * <ul>
	 *     <li>The date (2014, 12) becomes December 31, 2014
	 *     <li>The date (1973, 1) becomes January 31, 1973
	 * </ul>
	 *
	 * @param context For getting localized string values.
	 * @param year    N-digit year AD including century (eg. 2017).
	 * @param month   The month (1..12).
	 */
	public VWDateComponents(final Context context, final int year, final int month) {
		// -999 marks a component as not supplied, so the full constructor uses a default for it.
		this(context, year, month, -999);
	}

	/**
	 * Construct a VWDateComponents for a partially defined year.  To determine
	 * whether the year is valid, use {@link #getAge()}.
	 * <p>
	 * The month and day will be set to December 31 of the given year.
	 *
	 * @param context For getting localized string values.
	 * @param year    N-digit year AD including century (eg. 2017).
	 */
	public VWDateComponents(final Context context, final int year) throws IllegalArgumentException {
		// Both month and day are left unset, giving December 31 of the year.
		this(context, year, -999, -999);
	}

	/**
	 * Construct a VWDateComponents for a completely defined date.
	 *
	 * @param context For getting localized string values.
	 * @param year    N-digit year AD including century (eg. 2017).
	 * @param month   The month (1..12).
	 * @param day     The day (1..31).
	 */
	public VWDateComponents(final Context context, final int year, final int month, final int day) {
		// Starts from the current date, so any field not set below keeps today's value.
		this.calendar = createCalendar();

		// Only years 1900 to the current year are accepted; on failure the calendar is left at
		// today.
		if (year < 1900 || year > calendar.get(Calendar.YEAR)) {
			invalid = true;

			AdLog.error(context.getString(R.string.error_demographics_invalidYear, year,
					String.valueOf(calendar.get(Calendar.YEAR))));
			return;
		}

		// The day is set to the 1st first, so that setting the year and month cannot roll the date
		// into the next month when today's day is past the end of the chosen month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);

		// With no month supplied, December is used.
		int monthToSet = 12;
		if (month != -999) {
			monthToSet = month;

			// An out-of-range month is logged and flagged, but still passed to the calendar; the
			// method does not return here.
			if (month < 1 ||
					month > 12) {
				invalid = true;

				AdLog.error(context.getString(R.string.error_demographics_invalidMonth, month));
			}
		}

		// Calendar months are 0-based, so 1..12 becomes 0..11.
		calendar.set(Calendar.MONTH, monthToSet - 1);

		int dayToSet = -1;
		// With no day supplied, the last day of the month is used. For (2016, 2) this is 29, and
		// for (2015, 2) it is 28.
		if (day == -999) {
			dayToSet = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		} else {
			// try for Feb 29 failure on non-leap years
			if ((day == 29) &&
					calendar.get(Calendar.MONTH) == Calendar.FEBRUARY &&
					calendar.getMaximum(Calendar.DAY_OF_MONTH) == 28) {

				invalid = true;

				AdLog.error(context.getString(R.string.error_demographics_invalidDay, day, monthToSet));
				return;
			}

			// The upper bound is the real length of the chosen month and year, so April 31 is
			// rejected.
			if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				invalid = true;

				AdLog.error(context.getString(R.string.error_demographics_invalidDay, day, monthToSet));
				return;
			}

			dayToSet = day;
		}

		calendar.set(Calendar.DAY_OF_MONTH, dayToSet);
	}

	/**
	 * Get the age represented by this date.
	 *
	 * @return The age (-1 if it's invalid)
	 */
	int getAge() {
		// Once flagged invalid, the date always reports -1. VWAgeRange.getRangeForAge turns -1
		// into UNKNOWN.
		if (invalid) {
			return -1;
		}

		final Calendar nowCalendar = createCalendar();
		// Counts whole years. If this year's birthday, compared by month and then day, has not
		// happened yet, one is subtracted.
		final int age = nowCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
		final int myMonth = calendar.get(Calendar.MONTH);
		final int nowMonth = nowCalendar.get(Calendar.MONTH);

		if (myMonth > nowMonth) {
			return age - 1;
		}

		if (myMonth < nowMonth) {
			return age;
		}

		// same month

		final int myDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		final int nowDayOfMonth = nowCalendar.get(Calendar.DAY_OF_MONTH);

		// The age goes up on the birthday itself, not the day after.
		if (myDayOfMonth > nowDayOfMonth) {
			return age - 1;
		}

		return age;
	}

	/**
	 * Create calendar for this date from the current locale.
	 * <p>
	 * Mockable for unit testing.
	 *
	 * @return The calendar.
	 */
	@VisibleForTesting
	Calendar createCalendar() {
		return Calendar.getInstance();
	}
}
