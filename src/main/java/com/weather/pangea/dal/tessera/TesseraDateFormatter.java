/*
 * Converts between epoch milliseconds and 14-digit GMT timestamps in the form yyyyMMddHHmmss; for
 * example, 0 formats to "19700101000000". Each thread gets its own SimpleDateFormat because that
 * class keeps mutable state.
 */
package com.weather.pangea.dal.tessera;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Date formatter for Tessera times.
 */
@ThreadSafe
final class TesseraDateFormatter {

    private static final ThreadLocal<DateFormat> TIME_PARSER =
            new ThreadLocal<DateFormat>() {
                @Override
                protected DateFormat initialValue() {
                    SimpleDateFormat result = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    // GMT and Locale.US fix the zone and digits, whatever the device settings are.
                    result.setTimeZone(TimeZone.getTimeZone("GMT"));
                    return result;
                }
            };

    private TesseraDateFormatter() {
    }

    static long parse(String time) throws ParseException {
        // Throws ParseException when the text does not begin with a readable date.
        return TIME_PARSER.get().parse(time).getTime();
    }

    static String format(long time) {
        return TIME_PARSER.get().format(new Date(time));
    }
}
