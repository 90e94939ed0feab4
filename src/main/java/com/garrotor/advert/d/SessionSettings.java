/*
 * Reads the session start time and session id that SessionEditor writes, under the same keys. The
 * defaults passed are 0 for the start time and the string "0" for the id.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

public final class SessionSettings extends BaseSettings<SessionEditor> {

    SessionSettings(@NonNull Context context) {
        super(context, SessionEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "internal_session_settings";
    }

    @Override
    String getSeedKey() {
        return "jhkdsajkl78";
    }

    public long getSessionStartTimestamp() {
        return getValue("session_start_timestamp", 0L, true);
    }

    public String getSessionId() {
        return getValue("Session.Id", "0", true);
    }
}
