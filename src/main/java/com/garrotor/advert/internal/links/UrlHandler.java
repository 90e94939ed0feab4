package com.garrotor.advert.internal.links;

/**
 * Launches an activity or performs another action for a url.
 */
public abstract class UrlHandler {
    protected HandlerListener listener;

    public UrlHandler( HandlerListener listener ) {
        this.listener = listener;
    }

    /**
     * The listener is optional, and nothing happens when it is null. Subclasses call this only
     * after their action succeeds.
     */
    protected void notifyFinished() {
        if ( this.listener != null ) {
            this.listener.onFinished();
        }
    }

    /**
     * Handles a url.
     *
     * @param url
     *     The url to handle.
     *
     * @return True if the handler object supports this url, false otherwise.
     */
    public abstract boolean handleUrl( String url );

    public interface HandlerListener {
        /**
         * Called when a handler finishes performing whatever action it performed.
         */
        void onFinished();
    }
}
