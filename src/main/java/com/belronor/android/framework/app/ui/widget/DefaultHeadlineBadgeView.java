package com.belronor.android.framework.app.ui.widget;

import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.framework.app.headlines.HeadlinesManager;
import com.belronor.android.framework.app.headlines.HeadlinesUpdatesListener;

import java.util.Set;

/**
 * Keeps a {@link HeadlineBadge}'s background in step with the headlines; subclasses choose the
 * backgrounds.
 */
public abstract class DefaultHeadlineBadgeView implements HeadlinesUpdatesListener {

    protected final HeadlineBadge mHeadlineBadge;

    /**
     * Package-private: subclasses are made in this package, each with the badge it updates.
     */
    DefaultHeadlineBadgeView(HeadlineBadge headlineBadge) {
        mHeadlineBadge = headlineBadge;
    }

    @Override
    public void onHeadlineUpdated(HeadlinesManager headlinesManager, Set<HeadlineItem> headlineItems) {
        // Every update redraws the background, even an empty one; the manager argument is not
        // used.
        updateHeadlineBadgeBG(headlineItems);
    }

    /**
     * Gets the set as received; isContainsPriorityHeadlines copes with null and empty.
     */
    protected abstract void updateHeadlineBadgeBG(Set<HeadlineItem> headlineItems);

    /**
     * @return true if the set holds a priority headline; false for a null or empty set
     */
    protected boolean isContainsPriorityHeadlines(Set<HeadlineItem> headlineItems) {
        if (headlineItems != null) {
            for (HeadlineItem item : headlineItems) {
                // Stops at the first priority item; order does not matter.
                if (item.isPriority()) {
                    return true;
                }
            }
        }
        return false;
    }
}
