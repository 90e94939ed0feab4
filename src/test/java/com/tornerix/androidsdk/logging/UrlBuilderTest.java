package com.tornerix.androidsdk.logging;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class UrlBuilderTest {
    @Test
    public void addsOnlyNonEmptyParametersEncoded() {
        Bundle params = new Bundle();
        params.putString( "a", "1" );
        // Empty and null values are left out.
        params.putString( "b", "" );
        params.putString( "c", null );
        params.putString( "d", "x y" );
        // A space is encoded as %20, not "+".
        assertEquals( "https://x.example/p?a=1&d=x%20y", UrlBuilder.buildUrl( "https://x.example/p", params ) );
    }

    @Test
    public void badUrlGivesEmptyString() {
        // A null base URL gives "" rather than throwing.
        assertEquals( "", UrlBuilder.buildUrl( null, null ) );
    }

    @Test
    public void macrosMatchLiterally() {
        // The braces in the macro pattern match literally, not as a regex quantifier.
        assertEquals( "site/s1", "site/{KSITE}".replaceAll( MacroPatterns.SITE_MACRO, "s1" ) );
    }
}
