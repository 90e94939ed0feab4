/*
 * Reads back what ApiEditor writes under the same keys. The defaults passed are null for the id,
 * false for the limit-ad-tracking flag and an empty string for ad notifications.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ApiSettings extends BaseSettings<ApiEditor> {
    ApiSettings(@NonNull Context context) {
        super(context, ApiEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "verveapi";
    }

    @Override
    String getSeedKey() {
        return "hjsdgfhjk89";
    }

    @Nullable
    public String getGoogleId() {
        return getValue("g_id", null, true);
    }

    public boolean isLimitAdTracking() {
        return getValue("g_isLAT", false, true);
    }

    public String getAdNotifications() {
        return getValue("ad_notifications", "", true);
    }

    /**
     * Tests whether the key is present rather than reading its value, so a stored empty string
     * still counts.
     */
    public boolean hasAdNotifications() {
        return contains("ad_notifications");
    }
}
