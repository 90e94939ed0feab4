package com.garrotor.advert.internal.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles "sms:" and "smsto:" links.
 */
public class SmsLinkHandler extends UrlHandler {
    private final Context context;

    /**
     * Creates a new instance.
     *
     * @param context
     *     The context to use to launch activities.
     * @param listener
     *     An optional listener.
     */
    public SmsLinkHandler( Context context, HandlerListener listener ) {
        super( listener );
        this.context = context;
    }

    @Override
    public boolean handleUrl( String url ) {
        // Both prefixes go to ACTION_SENDTO. The url must not be null, and a matching url returns
        // true even when the launch fails.
        if ( url.startsWith( "sms:" ) || url.startsWith( "smsto:" ) ) {
            try {
                Intent i = new Intent( Intent.ACTION_SENDTO, Uri.parse( url ) );
                this.context.startActivity( i );

                // Reached only when startActivity did not throw.
                notifyFinished();
            }
            catch ( Exception ignored ) {
            }

            return true;
        }

        return false;
    }
}
