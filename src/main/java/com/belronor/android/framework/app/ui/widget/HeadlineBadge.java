package com.belronor.android.framework.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The headline bar's badge: its diamond background follows the headlines.
 */
public class HeadlineBadge extends View {

    private final DefaultHeadlineBadgeView mBadgeView = new DefaultHeadlineBadgeViewDiamond(this);

    public HeadlineBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
