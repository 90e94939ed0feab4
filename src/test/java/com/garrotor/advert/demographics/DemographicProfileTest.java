package com.garrotor.advert.demographics;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DemographicProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A date whose "today" is fixed. */
    private static class FixedDate extends VWDateComponents {
        FixedDate(int year, int month, int day) {
            super(RuntimeEnvironment.getApplication(), year, month, day);
        }

        @Override
        Calendar createCalendar() {
            Calendar today = Calendar.getInstance();
            today.clear();
            today.set(2020, Calendar.JANUARY, 31);
            return today;
        }
    }

    @Test
    public void profileSettersDeriveRanges() {
        DemographicProfile profile = new DemographicProfile();
        profile.setAge(30);
        assertEquals(VWAgeRange.FROM_25_TO_34, profile.getAgeRange());
        profile.setIncome(50000);
        assertEquals(VWIncomeRange.FROM_50K_TO_75K, profile.getIncomeRange());
        profile.setAgeRange(VWAgeRange.UNDER_13);
        assertEquals(-1, profile.getAge());
        assertFalse(profile.isAdult());
        profile.setAgeIfPositive(0);
        assertEquals(-1, profile.getAge());
    }

    @Test
    public void dateGivesAgeOrLogsWhyItIsInvalid() {
        assertEquals(20, new FixedDate(2000, 1, 31).getAge());
        assertEquals(19, new FixedDate(2000, 2, 1).getAge());
        assertEquals(29, new FixedDate(1990, 2, -999).getAge());
        assertEquals(19, new FixedDate(2000, 2, 29).getAge());

        ShadowLog.clear();
        assertEquals(-1, new FixedDate(1990, 2, 29).getAge());
        assertEquals(app.getString(com.garrotor.advert.R.string.error_demographics_invalidDay, 29, 2), lastLog());
        assertEquals(-1, new FixedDate(1990, 13, 1).getAge());
        assertEquals(app.getString(com.garrotor.advert.R.string.error_demographics_invalidMonth, 13), lastLog());
        assertEquals(-1, new FixedDate(2021, 1, 1).getAge());
        assertEquals(app.getString(com.garrotor.advert.R.string.error_demographics_invalidYear, 2021, "2020"), lastLog());
    }

    private static String lastLog() {
        return ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
    }
}
