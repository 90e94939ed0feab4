package com.belronor.wxlib.map.overlay.dataprovider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider.*;
import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class OverlayDataProviderTest {
    @Test
    public void findsProviderByWholeKeyIgnoringCase() {
        assertEquals( TESERRA_3_0, getOverlayDataProviderFromString( "TeSerra30" ) );
        assertEquals( INRIX, getOverlayDataProviderFromString( "INRIX" ) );
        assertEquals( SUN_TILE, getOverlayDataProviderFromString( "sun-tile" ) );
        assertEquals( UNKNOWN, getOverlayDataProviderFromString( "inrix-v2" ) );
        assertEquals( UNKNOWN, getOverlayDataProviderFromString( "" ) );
        assertEquals( UNKNOWN, getOverlayDataProviderFromString( null ) );
    }
}
