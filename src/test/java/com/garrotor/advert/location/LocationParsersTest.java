package com.garrotor.advert.location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class LocationParsersTest {
    @Test
    public void intParserFallsBackOnBadInput() {
        assertEquals( 42, IntParser.parseIntOr( "42", 7 ) );
        assertEquals( 7, IntParser.parseIntOr( "12a", 7 ) );
        assertEquals( 7, IntParser.parseIntOr( null, 7 ) );
    }

    @Test
    public void toggleParserMapsOnOffElseTwo() {
        assertEquals( 1, ToggleParser.parseToggle( "on" ) );
        assertEquals( 0, ToggleParser.parseToggle( "off" ) );
        assertEquals( 2, ToggleParser.parseToggle( "ON" ) );
        assertEquals( 2, ToggleParser.parseToggle( null ) );
    }
}
