package com.belronor.android.framework.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belronor.android.framework.app.WSIApp;

/**
 * The headline bar's badge: while attached, its diamond background follows the app's headlines.
 */
public class HeadlineBadge extends View {

    /**
     * One listener per badge, so the same instance is registered and unregistered.
     */
    private final DefaultHeadlineBadgeView mBadgeView = new DefaultHeadlineBadgeViewDiamond(this);

    public HeadlineBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached badge gets no updates.
        WSIApp.from(getContext()).getHeadlinesManager().registerHeadlinesUpdatesListener(mBadgeView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, the reverse of the attach order.
        WSIApp.from(getContext()).getHeadlinesManager().unregisterHeadlinesUpdatesListener(mBadgeView);
        super.onDetachedFromWindow();
    }
}
