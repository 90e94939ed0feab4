/*
 * Editor for ApiSettings that writes an id string, a limit-ad-tracking flag and an
 * ad-notifications string, each with the secure flag set. Each setter returns itself so calls can
 * be chained.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;

public class ApiEditor extends DelegatingEditor implements ApiEditable {

    ApiEditor(@NonNull Editor delegate) {
        super(delegate);
    }

    public ApiEditor setGoogleId(String id) {
        putString("g_id", id, true);
        return this;
    }

    public ApiEditor setLimitAdTracking(boolean isLimitAdTracking) {
        putBoolean("g_isLAT", isLimitAdTracking, true);
        return this;
    }

    public ApiEditor setAdNotifications(String adNotifications) {
        putString("ad_notifications", adNotifications, true);
        return this;
    }

    /**
     * Writes an empty id and false under the same keys instead of removing them; the
     * ad-notifications key is left as it is.
     */
    public ApiEditor resetAdvertisingId() {
        setGoogleId("");
        setLimitAdTracking(false);
        return this;
    }

    /**
     * Only resets the advertising id values; ad notifications are kept.
     *
     * @return an instance of the editor
     */
    @Override
    public Editor clear() {
        return resetAdvertisingId();
    }
}
