/*
 * Editor for SessionSettings that stores the session start time as a long and the session id as a
 * string, both with the secure flag set.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;

public class SessionEditor extends DelegatingEditor implements SessionEditable {

    SessionEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public SessionEditor setSessionStartTimestamp(long timestamp) {
        putLong("session_start_timestamp", timestamp, true);
        return this;
    }

    public SessionEditor setSessionId(String sessionId) {
        putString("Session.Id", sessionId, true);
        return this;
    }
}
