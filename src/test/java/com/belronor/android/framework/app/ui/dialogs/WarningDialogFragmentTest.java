package com.belronor.android.framework.app.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import com.belronor.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningDialogFragmentTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * create() returns the base type, so the builder must yield a warning dialog. show() commits
     * asynchronously, and idling the main looper builds the dialog's views before they are read.
     */
    private WarningDialogFragment show(WarningDialogFragmentBuilder builder) {
        AbstractDialogFragment fragment = builder.create();
        assertTrue(fragment.isWarningDialogFragment());
        fragment.show(activity.getFragmentManager(), "warning");
        shadowOf(activity.getMainLooper()).idle();
        return fragment.asWarningDialogFragment();
    }

    @Test
    public void checkableRowShowsResourceTextAndCallsListener() {
        final List<View> clicks = new ArrayList<>();
        WarningDialogFragment dialog = show(WarningDialogFragmentBuilder.newBuilder(activity, null, 7)
                .setCheckBoxListener(clicks::add)
                .setCheckBoxText("plain text")
                .setCheckBoxText(R.string.app_name));

        CheckedTextView row = dialog.getCheckedTextView();
        assertEquals(activity.getString(R.string.app_name), row.getText().toString());
        assertTrue(row.isShown());
        row.performClick();
        assertEquals(1, clicks.size());
        // The listener receives the row itself as the clicked view.
        assertSame(row, clicks.get(0));
    }

    @Test
    public void plainTextWhenNoResourceAndNoRowWithoutListener() {
        // With a listener and only plain text, the plain text is shown.
        WarningDialogFragment withText = show(WarningDialogFragmentBuilder.newBuilder(activity, null, 1)
                .setCheckBoxListener(v -> { })
                .setCheckBoxText("plain text"));
        assertEquals("plain text", withText.getCheckedTextView().getText().toString());

        WarningDialogFragment without = show(WarningDialogFragmentBuilder.newBuilder(activity, null, 2)
                .setCheckBoxText("ignored"));
        // Without a checkbox listener no row is built: the text is ignored and the getter returns
        // null.
        assertNull(without.getCheckedTextView());
    }
}
