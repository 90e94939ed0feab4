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
        assertEquals(VWAgeRange.FROM_13_TO_17, VWAgeRange.getRangeForAge(13));
        assertEquals(VWAgeRange.UNKNOWN, VWAgeRange.getRangeForAge(-5));
    }

    @Test
    public void valueParsersMatchTheDisplayText() {
        assertEquals(VWAgeRange.FROM_65_AND_OVER, VWAgeRange.getAgeRangeForValue("65 and Over"));
        assertEquals(VWAgeRange.UNKNOWN, VWAgeRange.getAgeRangeForValue("65 and over"));
        assertEquals(VWEducation.MASTERS, VWEducation.getGenderForValue("Masters"));
        assertEquals(VWGender.UNKNOWN, VWGender.getGenderForValue(null));
        for (VWEthnicity e : VWEthnicity.values()) {
            assertEquals(e, VWEthnicity.getEthnicityForValue(e.toString()));
        }
        for (VWMaritalStatus m : VWMaritalStatus.values()) {
            assertEquals(m, VWMaritalStatus.getMaritalStatusForValue(m.toString()));
        }
        for (VWIncomeRange i : VWIncomeRange.values()) {
            assertEquals(i, VWIncomeRange.getIncomeRangeForValue(i.toString()));
        }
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
