/*
 * Diamond form of the headline badge view. It sets a red diamond background when the given
 * headlines include priority ones and a gray diamond otherwise, using the inherited priority
 * check.
 */
package com.belronor.android.framework.app.ui.widget;

import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.weather.R;

import java.util.Set;

public class DefaultHeadlineBadgeViewDiamond extends DefaultHeadlineBadgeView {

    DefaultHeadlineBadgeViewDiamond(HeadlineBadge headlineBadge) {
        super(headlineBadge);
    }

    @Override
    protected void updateHeadlineBadgeBG(Set<HeadlineItem> headlineItems) {
        if(isContainsPriorityHeadlines(headlineItems)) {
            mHeadlineBadge.setBackgroundResource(R.drawable.headline_badge_diamond_red);
        } else {
            mHeadlineBadge.setBackgroundResource(R.drawable.headline_badge_diamond_gray);
        }
    }

}
