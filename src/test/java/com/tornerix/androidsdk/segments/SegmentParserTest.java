package com.tornerix.androidsdk.segments;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class SegmentParserTest {
    @Test
    public void readsBodySegments() throws Exception {
        JSONObject json = new JSONObject( "{\"body\":{\"segments\":[\"s1\",\"s2\"]}}" );
        assertEquals( "[\"s1\",\"s2\"]", SegmentParser.parseSegments( json ).toString() );
        // With no body the result is an empty array, not null.
        assertEquals( 0, SegmentParser.parseSegments( new JSONObject() ).length() );
    }

    @Test
    public void malformedBodyGivesEmptyArray() throws Exception {
        // A body that is not an object gives an empty array too.
        assertEquals( 0, SegmentParser.parseSegments( new JSONObject( "{\"body\":\"x\"}" ) ).length() );
    }
}
