package com.belronor.android.framework.app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpandablePanelTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private View content;
    private View shadow;

    /**
     * Collapsed height is 100 px; the content's minimum height of 300 is the expanded target. The
     * attributes name children by id, so the ids must be set before onFinishInflate resolves them.
     * That call is made by hand because nothing is inflated from XML.
     */
    private ExpandablePanel panel() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.collapsedHeight, "100px")
                .addAttribute(R.attr.content, "@android:id/text1")
                .addAttribute(R.attr.handle, "@android:id/text2")
                .addAttribute(R.attr.shadow, "@android:id/icon").build();
        ExpandablePanel panel = new ExpandablePanel(activity, attrs);
        View handle = new View(activity);
        handle.setId(android.R.id.text2);
        panel.addView(handle);
        content = new View(activity);
        content.setId(android.R.id.text1);
        content.setMinimumHeight(300);
        panel.addView(content, new LinearLayout.LayoutParams(100, 100));
        shadow = new View(activity);
        shadow.setId(android.R.id.icon);
        panel.addView(shadow);
        panel.onFinishInflate();
        RelativeLayout root = new RelativeLayout(activity);
        // -1 is MATCH_PARENT, so the panel fills the root.
        root.addView(panel, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        idle(0);
        // the panel measures its content against its own height, known from the second pass
        panel.requestLayout();
        idle(0);
        return panel;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running animations and posted work due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MotionEvent event(int action, float y) {
        // A single pointer at x 0; a down at y 0 anchors the drag.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, y, 0);
    }

    private static HashSet<HeadlineItem> headlines(HeadlineItem... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void dragHalfwayDimsTheShadowByHalf() {
        ExpandablePanel panel = panel();
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(headlines(
                new HeadlineItem(null, false), new HeadlineItem(null, true)));

        panel.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // Moving 100 px from the down at 0 grows the content from 100 to 200, halfway to 300.
        assertTrue(panel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100)));
        idle(0);

        assertEquals(200, content.getLayoutParams().height);
        // The shadow's alpha follows progress: fully expanded it is 0x99 (153), so halfway it is
        // about 76, which is 0x4C.
        assertEquals(0x4C000000, ((ColorDrawable) shadow.getBackground()).getColor());
    }

    @Test
    public void shortDragDownExpandsOnRelease() {
        ExpandablePanel panel = panel();
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(headlines(
                new HeadlineItem(null, false), new HeadlineItem(null, false)));

        panel.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        MotionEvent move = event(MotionEvent.ACTION_MOVE, 5);
        // The batch adds a second sample at y 20, so the move carries downward speed. The short
        // drag, released at 20, then settles fully open.
        move.addBatch(SystemClock.uptimeMillis(), 0, 20, 1, 1, 0);
        panel.onTouchEvent(move);
        panel.onTouchEvent(event(MotionEvent.ACTION_UP, 20));
        // 500 ms lets the settle animation finish.
        idle(500);

        assertTrue(panel.isExpanded());
        assertEquals(300, content.getLayoutParams().height);
    }

    @Test
    public void touchIsEnabledByHeadlineCount() {
        ExpandablePanel panel = panel();
        assertFalse(panel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(headlines(new HeadlineItem(null, false)));
        // Dragging needs more than one headline, or a single headline with a URL. No headlines,
        // one without a URL, or an empty set all refuse the touch.
        assertFalse(panel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(
                headlines(new HeadlineItem("http://127.0.0.1/t.png", false)));
        assertTrue(panel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(Collections.<HeadlineItem>emptySet());
        assertFalse(panel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
    }

    @Test
    public void toggleExpandsToContentHeightAndStateSurvivesParcel() {
        ExpandablePanel panel = panel();
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(headlines(
                new HeadlineItem(null, false), new HeadlineItem(null, false)));
        panel.toggle();
        idle(500);
        assertTrue(panel.isExpanded());
        assertEquals(300, content.getLayoutParams().height);
        // When expanded, the shadow becomes clickable.
        assertTrue(shadow.isClickable());

        Parcelable saved = panel.onSaveInstanceState();
        Parcel parcel = Parcel.obtain();
        // A round trip through a real Parcel checks that writeToParcel and CREATOR agree.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable restored = ExpandablePanel.ExpandablePanelState.CREATOR.createFromParcel(parcel);
        // panel() reassigns content and shadow, so the colour check below reads the restored
        // panel's shadow.
        ExpandablePanel other = panel();
        other.onRestoreInstanceState(restored);
        assertTrue(other.isExpanded());
        assertTrue(other.isExpandablePanelRestored());
        // Restoring an expanded state applies the full shadow alpha, 0x99, at once.
        assertEquals(0x99000000, ((ColorDrawable) shadow.getBackground()).getColor());
    }

    @Test
    public void hiddenWithoutHeadlinesRevealedAfterwards() {
        ExpandablePanel panel = panel();
        // With no headlines, the panel slides up by the collapsed bar height; revealIfNeeded
        // brings translationY back to 0.
        panel.updateContentView(0);
        idle(200);
        assertEquals(-activity.getResources().getDimensionPixelSize(R.dimen.headline_bar_collapsed_height),
                panel.getTranslationY(), 0.01f);
        panel.revealIfNeeded();
        idle(200);
        assertEquals(0, panel.getTranslationY(), 0.01f);
    }

    @Test
    public void fadesOutAndIn() {
        ExpandablePanel panel = panel();
        // Visibility becomes GONE only once the fade has run, hence the idle.
        panel.setVisibilityWithAnimation(View.GONE);
        idle(500);
        assertEquals(View.GONE, panel.getVisibility());
        panel.setVisibilityWithAnimation(View.VISIBLE);
        idle(500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.isVisibilityAnimationEnded());
    }
}
