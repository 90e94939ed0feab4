package com.belronor.android.framework.app.headlines;

import java.util.Set;

public interface HeadlinesUpdatesListener {

    /**
     * Called once on registration and on every setHeadlines; the set cannot be modified.
     */
    void onHeadlineUpdated(HeadlinesManager headlinesManager, Set<HeadlineItem> headlineItems);
}
