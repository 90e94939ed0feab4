package com.aldevio.avid.library.verve.registration;

import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The sessions that are open.
 */
public class AvidAdSessionRegistry {
    /**
     * Made when the class loads, so getInstance never returns null and every caller shares this
     * one list.
     */
    private static final AvidAdSessionRegistry instance = new AvidAdSessionRegistry();
    private final List<InternalAvidAdSession> sessions = new ArrayList<>();

    public static AvidAdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * A session registered twice is listed twice; unregister removes only one entry.
     */
    public synchronized void register(InternalAvidAdSession session) {
        sessions.add(session);
    }

    public synchronized void unregister(InternalAvidAdSession session) {
        sessions.remove(session);
    }

    /**
     * A read-only snapshot, so callers can iterate while other threads register or unregister
     * sessions.
     */
    public synchronized Collection<InternalAvidAdSession> getInternalAvidAdSessions() {
        return Collections.unmodifiableList(new ArrayList<>(sessions));
    }
}
