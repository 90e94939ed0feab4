package com.garrotor.advert.internal.links;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of url handlers.
 */
public class UrlHandlerChain {
    /**
     * Handlers are tried in the order they were added, so a more specific handler must be added
     * before a more general one.
     */
    private final List<UrlHandler> handlers = new ArrayList<>();

    /**
     * Adds a handler to the chain.
     *
     * @param handler
     *     The handler to add.
     */
    public void addHandler( UrlHandler handler ) {
        this.handlers.add( handler );
    }

    /**
     * Dispatches a url to the first handler that returns true. If no handler is able to handle the url then this
     * method returns false.
     *
     * @param url
     *     The url to pass to handlers.
     *
     * @return True if the link was handled, false otherwise.
     */
    public boolean dispatchUrl( String url ) {
        // Stops at the first handler that returns true. A url that none of them claims yields
        // false.
        for ( UrlHandler handler : this.handlers ) {
            if ( handler.handleUrl( url ) ) {
                return true;
            }
        }

        return false;
    }
}
