package com.aldevio.avid.library.verve.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvidViewUtilTest {

    @Test
    public void viewIsVisibleWhenShownAndNotTransparent() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertTrue(AvidViewUtil.isViewVisible(view));
        // Fully transparent counts as not visible even while the view is shown.
        view.setAlpha(0f);
        assertFalse(AvidViewUtil.isViewVisible(view));
        // Alpha is set to nonzero first, so the next assert tests visibility alone.
        view.setAlpha(0.5f);
        view.setVisibility(View.INVISIBLE);
        assertFalse(AvidViewUtil.isViewVisible(view));
    }

    @Test
    public void timestampIsTheMonotonicClockInMilliseconds() {
        // Bracketed by nanoTime in milliseconds, so this passes only if the timestamp uses that
        // clock and unit.
        double before = System.nanoTime() / 1e6;
        double now = AvidTimestamp.getCurrentTime();
        double after = System.nanoTime() / 1e6;
        assertTrue(before <= now && now <= after);
    }
}
