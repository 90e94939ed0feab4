/*
 * Parses a recurrence object and renders it as an iCalendar RRULE value for CalendarEvent.
 * parseJson validates the frequency, reads an optional interval and, depending on the frequency,
 * the matching day or month arrays, and turns them into string lists with duplicates removed.
 * toRRule then joins the frequency, the interval and those lists through buildRulePart. A list
 * stays null unless a non-empty array was given, and toRRule must follow parseJson because
 * frequency is assigned only there.
 */
package com.garrotor.advert.internal.mraid;

import android.util.SparseBooleanArray;

import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.JsonUtils;
import com.garrotor.advert.internal.PropertyParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecurrenceRule {
    private static final String[] FREQUENCY_VALUES = { "daily", "weekly", "monthly", "yearly" };

    private String frequency;
    /**
     * -1 means no interval, and the rule then leaves INTERVAL out.
     */
    private int interval;

    /**
     * Hold the parsed values as strings ready for the rule; null when not given.
     */
    private List<String> daysInWeek;
    private List<String> daysInMonth;
    private List<String> daysInYear;
    private List<String> monthsInYear;

    void parseJson(JSONObject obj) throws JSONException, PropertyParseException, IllegalArgumentException {
        frequency = JsonUtils.getString(obj, "frequency", "");
        // An empty or absent frequency leaves the rule empty, and no other key is read.
        if (frequency.length() > 0) {
            if (!AdUtils.contains(frequency, FREQUENCY_VALUES)) {
                // Cleared before throwing so that toRRule on this object returns "".
                frequency = "";
                throw new IllegalArgumentException("Frequency value is invalid");
            }
            try {
                // -1 is the fallback passed for an absent key; a JSONException from the lookup is
                // rethrown as IllegalArgumentException.
                interval = JsonUtils.getInt(obj, "interval", -1);
            }
            catch (JSONException ex) {
                throw new IllegalArgumentException("Invalid interval value");
            }
            // Each frequency reads only its own lists: a "weekly" object's daysInMonth is ignored,
            // and "daily" reads none.
            switch (frequency) {
                case "daily":
                    break;
                case "weekly": {
                    int[] days = JsonUtils.getIntArray(obj, "daysInWeek");
                    if (days.length > 0) {
                        daysInWeek = toDayNames(days);
                    }
                    break;
                }
                case "monthly": {
                    int[] days = JsonUtils.getIntArray(obj, "daysInMonth");
                    if (days.length > 0) {
                        // Month days range over -31..31 excluding 0; in RRULE a negative value
                        // counts back from the end of the month.
                        daysInMonth = toNumberList(days, -31, 31, false);
                    }
                    break;
                }
                case "yearly": {
                    int[] days = JsonUtils.getIntArray(obj, "daysInYear");
                    if (days.length > 0) {
                        // Year days range over -366..366 excluding 0, and months must be 1..12.
                        daysInYear = toNumberList(days, -366, 366, false);
                    }

                    int[] months = JsonUtils.getIntArray(obj, "monthsInYear");
                    if (months.length > 0) {
                        monthsInYear = toNumberList(months, 1, 12, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Rejects the whole array at the first out-of-range value, or at a 0 when allowZero is false,
     * and keeps the first occurrence of each number in input order. Example: {5, -1, 5} with range
     * -31..31 gives ["5", "-1"].
     */
    private List<String> toNumberList(int[] numbers, int minNumber, int maxNumber, boolean allowZero) {
        List<String> out = new ArrayList<>();

        // SparseBooleanArray.get returns false for unseen keys, so the array serves as a set of
        // numbers already added.
        SparseBooleanArray visitedNumbers = new SparseBooleanArray();
        for (int n : numbers) {
            if (n < minNumber || n > maxNumber || (n == 0 && !allowZero)) {
                throw new IllegalArgumentException("Invalid value: " + n);
            }
            if (!visitedNumbers.get(n)) {
                out.add(String.valueOf(n));
                visitedNumbers.put(n, true);
            }
        }

        return out;
    }

    /**
     * Days are numbered 0 for Sunday through 6 for Saturday: {1, 3, 1} becomes ["MO", "WE"], and 7
     * throws.
     */
    private List<String> toDayNames(int[] days) throws IllegalArgumentException {
        final String[] dayNames = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

        List<String> out = new ArrayList<>();

        SparseBooleanArray visitedDays = new SparseBooleanArray();
        for (int day : days) {
            if (day < 0 || day >= dayNames.length) {
                throw new IllegalArgumentException("Invalid day number: " + day);
            }
            if (!visitedDays.get(day)) {
                out.add(dayNames[day]);
                visitedDays.put(day, true);
            }
        }

        return out;
    }

    // builds an iCalendar RRULE value, or "" when no frequency is set
    String toRRule() {
        if (frequency.length() == 0) {
            return "";
        }

        // Example: weekly with interval 2 and days MO and WE gives
        // "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;", with every part ending in ';'.
        StringBuilder result = new StringBuilder();
        switch (frequency) {
            case "daily":
                result.append("FREQ=DAILY;");
                appendInterval(result);
                break;
            case "weekly": {
                result.append("FREQ=WEEKLY;");
                appendInterval(result);
                String byDay = buildRulePart("BYDAY", daysInWeek);
                if (byDay != null) {
                    result.append(byDay);
                }
                break;
            }
            case "monthly": {
                result.append("FREQ=MONTHLY;");
                appendInterval(result);
                String byMonthDay = buildRulePart("BYMONTHDAY", daysInMonth);
                if (byMonthDay != null) {
                    result.append(byMonthDay);
                }
                break;
            }
            case "yearly": {
                result.append("FREQ=YEARLY;");
                appendInterval(result);
                String byYearDay = buildRulePart("BYYEARDAY", daysInYear);
                if (byYearDay != null) {
                    result.append(byYearDay);
                }
                // When both are set, BYYEARDAY is written before BYMONTH.
                String byMonth = buildRulePart("BYMONTH", monthsInYear);
                if (byMonth != null) {
                    result.append(byMonth);
                }
                break;
            }
        }
        return result.toString();
    }

    private String buildRulePart(String prefix, List<String> values) {
        // Returns null for both a missing list and an empty list, so the caller appends nothing.
        if (values == null || values.size() == 0) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        result.append(prefix);
        result.append("=");
        int i = 0;
        int count = values.size();
        for (String value : values) {
            result.append(value);
            // Commas go only between values: ["1", "15"] with BYMONTHDAY gives "BYMONTHDAY=1,15;".
            if (i < count - 1) {
                result.append(",");
            }
            ++i;
        }
        result.append(";");

        return result.toString();
    }

    private void appendInterval(StringBuilder builder) {
        // Skips the -1 marker; 0 or any positive value is written as given, so 3 gives
        // "INTERVAL=3;".
        if (interval > -1) {
            builder.append("INTERVAL=");
            builder.append(interval);
            builder.append(";");
        }
    }
}
