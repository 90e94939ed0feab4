package com.tornerix.androidsdk.optout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class OptOutParserTest {
    @Test
    public void optedOutOnlyForTheListedSite() throws Exception {
        JSONObject json = new JSONObject( "{\"body\":{\"status\":{\"mysite\":\"opted_out\"}}}" );
        // Opted out only where this site's status is "opted_out".
        assertTrue( OptOutParser.isOptedOut( json, "mysite" ) );
        assertFalse( OptOutParser.isOptedOut( json, "other" ) );
    }

    @Test
    public void missingBodyOrEmptyStatusIsNotOptedOut() throws Exception {
        // A missing body or site is not opted out, and does not throw.
        assertFalse( OptOutParser.isOptedOut( new JSONObject( "{}" ), "mysite" ) );
        assertFalse( OptOutParser.isOptedOut( new JSONObject( "{\"body\":{\"status\":{}}}" ), "mysite" ) );
    }
}
