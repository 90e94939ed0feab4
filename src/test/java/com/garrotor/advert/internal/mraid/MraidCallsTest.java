package com.garrotor.advert.internal.mraid;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.garrotor.advert.internal.helpers.ActionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MraidCallsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void resizeRejectsAnUnknownClosePositionAfterTheSizes() throws Exception {
        ResizeProperties props = new ResizeProperties();
        props.parseJson("{\"width\":300,\"height\":250,\"offsetX\":1,\"offsetY\":2}");
        assertEquals("{\"width\":300,\"height\":250,\"offsetX\":1,\"offsetY\":2,\"customClosePosition\":\"top-right\",\"allowOffscreen\":true}",
                props.toJson());
        try {
            props.parseJson("{\"width\":10,\"height\":20,\"offsetX\":0,\"offsetY\":0,\"customClosePosition\":\"middle\"}");
            fail();
        } catch (InvalidPropertyValueException expected) {
            assertEquals(10, props.getWidth());
            assertEquals("top-right", props.getCustomClosePosition());
        }
    }

    @Test
    public void calendarEventBecomesAnInsertIntent() throws Exception {
        CalendarEvent event = new CalendarEvent();
        event.parseJson("{\"description\":\"Sale\",\"location\":\"Shop\",\"start\":\"2024-05-01T10:00+0200\","
                + "\"end\":\"2024-05-01T11:00+0200\",\"recurrence\":{\"frequency\":\"weekly\",\"interval\":2,\"daysInWeek\":[1,3,1]}}");
        Intent intent = event.toCalendarIntent();

        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        assertEquals(1714550400000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1714554000000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Sale", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Shop", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;", intent.getStringExtra(CalendarContract.Events.RRULE));
    }

    @Test
    public void calendarEventRules() throws Exception {
        String[] bad = {
                "{\"start\":\"2024-05-01T10:00+0200\"}",
                "{\"description\":\"a\",\"start\":\"May 1\"}",
                "{\"description\":\"a\",\"start\":\"2024-05-01T10:00:30+0200\",\"transparency\":\"x\"}",
                "{\"description\":\"a\",\"start\":\"2024-05-01T10:00+0200\",\"recurrence\":{\"frequency\":\"monthly\",\"daysInMonth\":[0]}}",
        };
        for (String json : bad) {
            try {
                new CalendarEvent().parseJson(json);
                fail(json);
            } catch (Exception expected) {
            }
        }
        CalendarEvent event = new CalendarEvent();
        event.parseJson("{\"description\":\"a\",\"start\":\"2024-05-01T10:00:30+0200\",\"transparency\":\"transparent\","
                + "\"recurrence\":{\"frequency\":\"yearly\",\"monthsInYear\":[6,1]}}");
        Intent intent = event.toCalendarIntent();
        assertFalse(intent.hasExtra(CalendarContract.EXTRA_EVENT_END_TIME));
        assertEquals(1, intent.getIntExtra(CalendarContract.Events.AVAILABILITY, -1));
        assertEquals("FREQ=YEARLY;BYMONTH=6,1;", intent.getStringExtra(CalendarContract.Events.RRULE));
    }

    @Test
    public void nativeActions() {
        assertTrue(new ActionHandler(activity, true).performAction("inlineVideo"));
        assertFalse(new ActionHandler(activity, false).performAction("inlineVideo"));
        assertFalse(new ActionHandler(activity, true).performAction("foo"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(new ActionHandler(activity, true).performAction("calendar"));
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());

        assertTrue(new ActionHandler(activity, true).performAction("tel"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
