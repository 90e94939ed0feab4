package com.belronor.wxlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is just simple wrapper on SimpleDateFormat which purpose is getting of
 * day formatted as short or long string representation in specified language.
 * 
 * 
 */
class DayOfWeekFormat {

	/**
	 * Formats the specified date and specified time zone as string according
	 * parameter: Day of week as "EE" ( Sun )or "EEEE" ( Sunday )
	 * 
	 * @param date
	 *            is date to be formatted
	 * @param timeZone
	 *            is time zone to be used
	 * @param abbreviated
	 *            set to true if need to format date as short string
	 * @param locale
	 *            is locale to which result day names need to be adapted
	 * @return formatted string representation of date
	 */
	public static String formatDay(Date date, TimeZone timeZone,
			boolean abbreviated, Locale locale) {
		String datePtrn = "EE";
		if (!abbreviated) {
			datePtrn = "EEEE";
		}
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe and
		// the time zone is set per call.
		final SimpleDateFormat sdf = new SimpleDateFormat(datePtrn, locale);
		sdf.setTimeZone(timeZone);
		String retVal = sdf.format(date);
		// Removes every period from the result, since some locales write short day names with a
		// trailing dot.
		retVal = retVal.replaceAll("\\.", "");
		return retVal;
	}

	public static String formatDay(Date date, TimeZone timeZone,
			boolean abbreviated, String localeStr) {
		// The string is used as the language only, so a value such as "en_US" is not split into
		// language and country.
		return formatDay(date, timeZone, abbreviated, new Locale(localeStr));
	}
}
