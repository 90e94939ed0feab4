package com.belronor.wxlib.map.overlay.dataprovider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider.getOverlayDataProviderFromString;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OverlayDataProviderTest {

    @Test
    public void findsTheProviderByItsWholeNameInAnyCase() {
        assertEquals(OverlayDataProvider.TESERRA_3_0, getOverlayDataProviderFromString("TeSerra30"));
        assertEquals(OverlayDataProvider.INRIX, getOverlayDataProviderFromString("INRIX"));
        assertEquals(OverlayDataProvider.SUN_TILE, getOverlayDataProviderFromString("sun-tile"));
        assertEquals(OverlayDataProvider.UNKNOWN, getOverlayDataProviderFromString("inrix-v2"));
        assertEquals(OverlayDataProvider.UNKNOWN, getOverlayDataProviderFromString(""));
        assertEquals(OverlayDataProvider.UNKNOWN, getOverlayDataProviderFromString(null));
    }
}
