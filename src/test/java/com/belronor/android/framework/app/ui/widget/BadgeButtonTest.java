package com.belronor.android.framework.app.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronor.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BadgeButtonTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsIconAndBadgeTextWithStyledOverrides() {
        // The styled colour overrides the default badge text colour; "#FF00FF00" is opaque green,
        // equal to Color.GREEN.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wsi__text_color, "#FF00FF00").build();
        BadgeButton button = new BadgeButton(activity, attrs);
        button.setButtonIcon(R.drawable.headline_badge_diamond_red);
        button.setBadgeText("3");

        TextView text = button.findViewById(R.id.wsi_badge_button_badge_text);
        assertEquals("3", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // The size is not styled here, so it falls back to the dimension resource.
        assertEquals(activity.getResources().getDimension(R.dimen.wsi_badge_button_badge_text_size),
                text.getTextSize(), 0.01f);
        // The badge container stays hidden even with text set, until setDisplayBadgeEnabled(true).
        assertEquals(View.GONE, button.findViewById(R.id.wsi_badge_button_badge_container).getVisibility());
        button.setDisplayBadgeEnabled(true);
        assertEquals(View.VISIBLE, button.findViewById(R.id.wsi_badge_button_badge_container).getVisibility());
        ImageView image = button.findViewById(R.id.wsi_badge_button_image);
        assertEquals(R.drawable.headline_badge_diamond_red, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void defaultsComeFromResources() {
        BadgeButton button = new BadgeButton(activity);
        TextView text = button.findViewById(R.id.wsi_badge_button_badge_text);
        // Without attributes, the text colour comes from the colour resource.
        assertEquals(activity.getColor(R.color.wsi_badge_button_badge_text_color), text.getCurrentTextColor());
    }
}
