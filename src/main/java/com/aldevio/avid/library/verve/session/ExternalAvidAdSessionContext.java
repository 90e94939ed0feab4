package com.aldevio.avid.library.verve.session;

/**
 * What the SDK that opens a session tells about itself: its version and whether it defers the
 * session's start.
 */
public class ExternalAvidAdSessionContext {
    /**
     * Both fields are final and set only by the constructor.
     */
    private final String partnerVersion;
    private final boolean deferred;

    public ExternalAvidAdSessionContext(String partnerVersion, boolean deferred) {
        this.partnerVersion = partnerVersion;
        this.deferred = deferred;
    }
}
