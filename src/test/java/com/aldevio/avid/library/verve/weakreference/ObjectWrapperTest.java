package com.aldevio.avid.library.verve.weakreference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void wrapperMatchesOnlyItsLiveReferent() {
        // The activity is not set up; it only serves as a context and a referent.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View view = new View(activity);
        AvidView<View> avidView = new AvidView<>(view);
        assertTrue(avidView.contains(view));
        assertFalse(avidView.contains(new View(activity)));
        // Null never matches a wrapper that holds a view.
        assertFalse(avidView.contains(null));

        AvidActivity avidActivity = new AvidActivity(null);
        assertTrue(avidActivity.isEmpty());
        // An empty wrapper still does not match null.
        assertFalse(avidActivity.contains(null));
        avidActivity.set(activity);
        assertSame(activity, avidActivity.get());
        assertTrue(avidActivity.contains(activity));
        // Setting null empties the wrapper again.
        avidActivity.set(null);
        assertTrue(avidActivity.isEmpty());
    }
}
