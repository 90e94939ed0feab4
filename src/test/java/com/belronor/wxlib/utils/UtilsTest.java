package com.belronor.wxlib.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatsDaysInTheGivenZoneAndLanguageWithoutPeriods() {
        Date epoch = new Date(0);
        assertEquals("Thu", DayOfWeekFormat.formatDay(epoch, Constants.GMT, true, Locale.US));
        assertEquals("Wednesday", DayOfWeekFormat.formatDay(epoch, TimeZone.getTimeZone("GMT-1"), false, Locale.US));
        assertEquals("jeu", DayOfWeekFormat.formatDay(epoch, Constants.GMT, true, "fr"));
    }

    @Test
    public void sortsLargestFirstAndPairsNamesWithValues() {
        List<Integer> numbers = Arrays.asList(1, 3, 2);
        numbers.sort(new ReverseComparator<Integer>());
        assertEquals(Arrays.asList(3, 2, 1), numbers);

        NameValuePair pair = new NameValuePair("memberid", "42");
        assertEquals(pair, new NameValuePair("memberid", "42"));
    }
}
