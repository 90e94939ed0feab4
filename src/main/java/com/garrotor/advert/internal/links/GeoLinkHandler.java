package com.garrotor.advert.internal.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles "geo:" links.
 */
public class GeoLinkHandler extends UrlHandler {
    private final Context context;

    /**
     * Creates a new instance.
     *
     * @param context
     *     The context to use when launching activities.
     * @param listener
     *     An optional listener.
     */
    public GeoLinkHandler( Context context, HandlerListener listener ) {
        super( listener );
        this.context = context;
    }

    @Override
    public boolean handleUrl( String url ) {
        // The url must not be null. Once the prefix matches, this handler claims the url and
        // returns true even if no activity could be started.
        if ( url.startsWith( "geo:" ) ) {
            try {
                Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                this.context.startActivity( i );

                // Runs only when startActivity did not throw, so the listener is not told about a
                // failed launch.
                notifyFinished();
            }
            catch ( Exception ignored ) {
            }

            return true;
        }

        return false;
    }
}
