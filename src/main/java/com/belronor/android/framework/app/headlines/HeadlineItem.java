package com.belronor.android.framework.app.headlines;

import android.text.TextUtils;

/**
 * One headline of the headline bar: an optional thumbnail URL and whether it is a priority
 * (severe weather) headline.
 */
public class HeadlineItem {

    private final String mThumbnailUrl;
    /**
     * equals is not overridden, so a set keeps two headlines with the same fields as separate
     * items.
     */
    private final boolean mPriority;

    public HeadlineItem(String thumbnailUrl, boolean priority) {
        mThumbnailUrl = thumbnailUrl;
        mPriority = priority;
    }

    public boolean hasThumbnail() {
        // A null and an empty URL both mean no thumbnail.
        return !TextUtils.isEmpty(mThumbnailUrl);
    }

    public boolean isPriority() {
        return mPriority;
    }
}
