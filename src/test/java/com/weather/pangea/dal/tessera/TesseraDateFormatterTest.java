package com.weather.pangea.dal.tessera;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;

public class TesseraDateFormatterTest {
    @Test
    public void formatsAndParsesGmt() throws ParseException {
        // Fourteen digits, year to second, in GMT: 20240501100000 is 1714557600000 ms after the
        // epoch.
        assertEquals( "19700101000000", TesseraDateFormatter.format( 0L ) );
        assertEquals( 1714557600000L, TesseraDateFormatter.parse( "20240501100000" ) );
    }

    @Test( expected = ParseException.class )
    public void badTimeThrows() throws ParseException {
        TesseraDateFormatter.parse( "May 1" );
    }
}
