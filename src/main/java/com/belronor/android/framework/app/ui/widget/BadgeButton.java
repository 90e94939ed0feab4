/*
 * Compound button that inflates an image and a rounded text badge into itself. Colors and text
 * size come from resource defaults, which XML attributes can override, and the badge shape is
 * built in code from these values. Callers set the icon and badge text and toggle the badge, which
 * starts hidden.
 */
package com.belronor.android.framework.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronor.android.framework.utils.Ui;
import com.belronor.android.weather.R;

public class BadgeButton extends RelativeLayout {

    private ImageView mButtonImage;
    private TextView mBadgeText;
    private View mBadgeContainer;

    private int mDefaultTextColor;
    /**
     * Sizes here are in pixels, as returned by getDimension. Radius and stroke width come only
     * from resources and have no XML attribute.
     */
    private float mDefaultTextSize;
    private int mDefaultBadgeBackgroundColor;
    private int mDefaultBadgeStrokeColor;
    private float mDefaultBadgeBackgroundRadius;
    private float mDefaultBadgeStrokeWidth;

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first because initContent applies them to the inflated views,
        // and the badge toggle that follows needs mBadgeContainer to exist.
        initFromAttributes(context, attrs);
        initContent(context);
        // The badge starts hidden until the caller enables it.
        setDisplayBadgeEnabled(false);
    }

    public void setButtonIcon(int id) {
        mButtonImage.setImageResource(id);
    }

    public void setBadgeText(String text) {
        mBadgeText.setText(text);
    }
    
    /**
     * Uses GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    public void setDisplayBadgeEnabled(boolean enabled) {
        if (enabled) {
            mBadgeContainer.setVisibility(VISIBLE);
        } else {
            mBadgeContainer.setVisibility(GONE);
        }
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        mDefaultTextColor = ContextCompat.getColor(context, R.color.wsi_badge_button_badge_text_color);
        mDefaultBadgeBackgroundColor = ContextCompat.getColor(context,
                R.color.wsi_badge_button_badge_background_color);
        mDefaultBadgeStrokeColor = ContextCompat.getColor(context,
                R.color.wsi_badge_button_badge_stroke_color);
        mDefaultBadgeBackgroundRadius = getResources().
                getDimension(R.dimen.wsi_badge_button_badge_background_radius);
        mDefaultTextSize = getResources().getDimension(R.dimen.wsi_badge_button_badge_text_size);
        mDefaultBadgeStrokeWidth = getResources().getDimension(R.dimen.wsi_badge_button_badge_stroke_width);

        // With attrs null, as from the one-argument constructor, no layout XML values apply and
        // the lookups below return their defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeButton, 0, 0);

        mDefaultTextColor = a.getColor(R.styleable.BadgeButton_wsi__text_color, mDefaultTextColor);
        mDefaultTextSize = a.getDimension(R.styleable.BadgeButton_wsi__text_size, mDefaultTextSize);
        mDefaultBadgeBackgroundColor = a.getColor(R.styleable.BadgeButton_wsi__badge_background_color, mDefaultBadgeBackgroundColor);
        mDefaultBadgeStrokeColor = a.getColor(R.styleable.BadgeButton_wsi__badge_stroke_color, mDefaultBadgeStrokeColor);

        // The TypedArray must be recycled and not touched afterwards; every value has already been
        // copied into fields.
        a.recycle();
    }

    private void initContent(Context context) {
        // Passing this as the root attaches the layout's views to this RelativeLayout, so the
        // lookups by id below find them.
        LayoutInflater.from(context).inflate(R.layout.wsi_badge_button, this);
        mButtonImage = (ImageView) Ui.viewById(this, R.id.wsi_badge_button_image);
        mBadgeContainer = Ui.viewById(this, R.id.wsi_badge_button_badge_container);
        mBadgeText = (TextView) Ui.viewById(this, R.id.wsi_badge_button_badge_text);

        mBadgeText.setTextColor(mDefaultTextColor);
        // COMPLEX_UNIT_PX is used because the size is already in pixels; the default sp unit would
        // scale it a second time.
        mBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        mBadgeContainer.setBackground(getBadgeBackgroundShape());
    }

    private Drawable  getBadgeBackgroundShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(mDefaultBadgeBackgroundColor);
        shape.setGradientType(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(mDefaultBadgeBackgroundRadius);
        // The stroke width is truncated to whole pixels, e.g. 1.5 px becomes 1 px.
        shape.setStroke((int) mDefaultBadgeStrokeWidth, mDefaultBadgeStrokeColor);
        return shape;
    }

}
