/*
 * Turns an event described in JSON into an insert Intent for the system calendar. parseJson fills
 * the fields and validates start, end and transparency, handing an optional recurrence object to
 * RecurrenceRule. toCalendarIntent then maps each set field to a CalendarContract extra. parseJson
 * must succeed before toCalendarIntent is called, because that method dereferences the string
 * fields.
 */
package com.garrotor.advert.internal.mraid;

import android.content.Intent;
import android.provider.CalendarContract;

import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.JsonUtils;
import com.garrotor.advert.internal.PropertyParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEvent {
    private static final String[] TRANSPARENCY_VALUES = { "transparent", "opaque" };

    private String title;
    private String location;
    private String description;
    private long startTime;
    private long endTime;
    private String transparency;
    private RecurrenceRule recurrence;

    public void parseJson(String json) throws JSONException, PropertyParseException, IllegalArgumentException {
        JSONObject obj = new JSONObject(json);

        // The title is read from the "description" key and the description from "summary".
        // "description" and "start" go through getRequiredString, while the other strings fall
        // back to "".
        title = JsonUtils.getRequiredString(obj, "description");
        location = JsonUtils.getString(obj, "location", "");
        description = JsonUtils.getString(obj, "summary", "");
        Date date = parseDate(JsonUtils.getRequiredString(obj, "start"));
        if (date == null) {
            throw new IllegalArgumentException("Start time is invalid");
        }
        startTime = date.getTime();
        String dateString = JsonUtils.getString(obj, "end", "");
        if (dateString.length() > 0) {
            date = parseDate(dateString);
            if (date == null) {
                throw new IllegalArgumentException("End time is invalid");
            }
            endTime = date.getTime();
        }
        else {
            // Long.MIN_VALUE marks a missing end, and toCalendarIntent leaves out the end-time
            // extra for it.
            endTime = Long.MIN_VALUE;
        }
        transparency = JsonUtils.getString(obj, "transparency", "");
        if (transparency.length() > 0) {
            if (!AdUtils.contains(transparency, TRANSPARENCY_VALUES)) {
                // The field is cleared before throwing so that a later toCalendarIntent does not
                // use the rejected value.
                transparency = "";
                throw new IllegalArgumentException("Transparency value is invalid");
            }
        }
        try {
            // getJSONObject throws JSONException when the key is absent or is not an object, which
            // leaves recurrence null. A rule that fails with JSONException is dropped the same
            // way, but its IllegalArgumentException and PropertyParseException propagate to the
            // caller.
            JSONObject recurrenceObj = obj.getJSONObject("recurrence");
            RecurrenceRule rule = new RecurrenceRule();
            try {
                rule.parseJson(recurrenceObj);
                recurrence = rule;
            }
            catch (JSONException ex) {
                recurrence = null;
            }
        }
        catch (JSONException ex) {
            recurrence = null;
        }
    }

    /**
     * Tries minute precision first and then seconds: a string that has seconds fails the first
     * pattern and is matched by the second. Returns null when neither pattern parses.
     */
    private Date parseDate(String dateString) {
        String[] formats = {
                "yyyy-MM-dd'T'HH:mmZZZZZ",
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        };
        for (String format : formats) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
                Date date = dateFormat.parse(dateString);
                if (date != null) {
                    return date;
                }
            }
            catch (Exception ex) {
            }
        }
        return null;
    }

    public Intent toCalendarIntent() {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.Events.TITLE, title);
        // Compared against the Long.MIN_VALUE marker that parseJson sets when there is no end.
        if (endTime > Long.MIN_VALUE) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        }
        if (description.length() > 0) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        }
        if (location.length() > 0) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        }
        if (transparency.length() > 0) {
            // 1 and 0 are the CalendarContract free and busy availability values, so "transparent"
            // shows as free and "opaque" as busy.
            intent.putExtra(CalendarContract.Events.AVAILABILITY, transparency.equals("transparent") ? 1 : 0);
        }
        if (recurrence != null) {
            String rule = recurrence.toRRule();
            // An empty rule means the recurrence had no frequency, so it is left out of the
            // Intent.
            if (rule.length() > 0) {
                intent.putExtra(CalendarContract.Events.RRULE, rule);
            }
        }
        return intent;
    }
}
