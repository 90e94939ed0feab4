package com.aldevio.avid.library.verve.session;

import android.content.Context;

import com.aldevio.avid.library.verve.registration.AvidAdSessionRegistry;
import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;

/**
 * Opens viewability sessions and registers them in the process-wide registry.
 */
public class AvidAdSessionManager {
    public static AvidDisplayAdSession startAvidDisplayAdSession(Context context, ExternalAvidAdSessionContext sessionContext) {
        AvidAdSessionRegistry registry = AvidAdSessionRegistry.getInstance();
        InternalAvidAdSession session = new InternalAvidAdSession(sessionContext);
        // Registered before the handle exists, so the session is listed until endSession
        // unregisters it.
        registry.register(session);
        return new AvidDisplayAdSession(session, registry);
    }
}
