package com.belronor.android.framework.app.headlines;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the current headlines and tells each registered listener when they change; a listener
 * that registers gets the current headlines at once.
 */
public class HeadlinesManager {

    /**
     * Registration order is the notification order.
     */
    private final Set<HeadlinesUpdatesListener> mListeners = new LinkedHashSet<HeadlinesUpdatesListener>();
    private Set<HeadlineItem> mHeadlines = Collections.emptySet();

    public void registerHeadlinesUpdatesListener(HeadlinesUpdatesListener listener) {
        // A listener that is already registered is not called again.
        if (mListeners.add(listener)) {
            listener.onHeadlineUpdated(this, mHeadlines);
        }
    }

    public void unregisterHeadlinesUpdatesListener(HeadlinesUpdatesListener listener) {
        mListeners.remove(listener);
    }

    public void setHeadlines(Set<HeadlineItem> headlines) {
        // Copied, so later changes to the caller's set never reach listeners; a null set throws
        // here.
        mHeadlines = Collections.unmodifiableSet(new LinkedHashSet<HeadlineItem>(headlines));
        // Iterates a copy, so a listener may unregister itself or others during the callback.
        for (HeadlinesUpdatesListener listener : new LinkedHashSet<HeadlinesUpdatesListener>(mListeners)) {
            listener.onHeadlineUpdated(this, mHeadlines);
        }
    }
}
