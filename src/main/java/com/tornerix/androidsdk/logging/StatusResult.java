package com.tornerix.androidsdk.logging;

/**
 * Pairs a response status with its body; both are untyped and mutable.
 */
public final class StatusResult {
    /**
     * The status of the request
     */
    public Object status;
    /**
     * The body of the request
     */
    public Object body;


    /**
     * Instantiates a new Status result.
     *
     * @param status the status
     * @param body   the body
     */
    public StatusResult(Object status, Object body) {
        this.status = status;
        this.body = body;
    }
}
