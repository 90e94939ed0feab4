package com.garrotor.advert.internal.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles "mailto:" links.
 */
public class MailtoLinkHandler extends UrlHandler {
    private final Context context;

    /**
     * Creates a new instance.
     *
     * @param context
     *     The context to use to launch activities.
     * @param listener
     *     An optional listener.
     */
    public MailtoLinkHandler( Context context, HandlerListener listener ) {
        super( listener );
        this.context = context;
    }

    @Override
    public boolean handleUrl( String url ) {
        // The url must not be null. Any url with this prefix is claimed and true is returned, even
        // if starting the activity throws.
        if ( url.startsWith( "mailto:" ) ) {
            try {
                Intent i = new Intent( Intent.ACTION_SENDTO, Uri.parse( url ) );
                this.context.startActivity( i );

                // Reached only after a successful startActivity.
                notifyFinished();
            }
            catch ( Exception ignored ) {
            }

            return true;
        }

        return false;
    }
}
