package com.belronor.android.framework.app.ui.widget;

import android.app.Activity;

import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultHeadlineBadgeViewDiamondTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HeadlineBadge badge = new HeadlineBadge(activity, null);
    private final DefaultHeadlineBadgeViewDiamond diamond = new DefaultHeadlineBadgeViewDiamond(badge);

    private int background() {
        return shadowOf(badge.getBackground()).getCreatedFromResId();
    }

    @Test
    public void redWithAPriorityHeadlineGrayOtherwise() {
        diamond.onHeadlineUpdated(null, new HashSet<>(Arrays.asList(
                new HeadlineItem(null, false), new HeadlineItem("http://127.0.0.1/t.png", true))));
        assertEquals(R.drawable.headline_badge_diamond_red, background());

        diamond.onHeadlineUpdated(null, Collections.singleton(new HeadlineItem(null, false)));
        assertEquals(R.drawable.headline_badge_diamond_gray, background());
    }

    @Test
    public void grayForNoHeadlines() {
        diamond.updateHeadlineBadgeBG(null);
        assertEquals(R.drawable.headline_badge_diamond_gray, background());
        diamond.updateHeadlineBadgeBG(Collections.<HeadlineItem>emptySet());
        assertEquals(R.drawable.headline_badge_diamond_gray, background());
    }
}
