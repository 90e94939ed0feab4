package com.garrotor.advert.internal.links;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrotor.advert.InternalBrowserActivity;
import com.garrotor.advert.internal.AdUtils;

import java.lang.ref.WeakReference;

/**
 * Opens links in the internal browser.
 */
public class BrowserLinkHandler extends UrlHandler {
    private WeakReference<Context> contextRef;

    /**
     * Creates a new instance.
     *
     * @param context
     *     The context to use to launch activities. This instance keeps a weak reference to the context.
     * @param listener
     *     An optional listener.
     */
    public BrowserLinkHandler( @NonNull Context context, HandlerListener listener ) {
        super( listener );

        // A weak reference, so this handler does not keep an activity context alive.
        this.contextRef = new WeakReference<>( context );
    }

    @Override
    public boolean handleUrl( String url ) {
        Context context = resolveContext();
        // Returns false when no context can be found or the browser launch reports failure, so the
        // chain can try the next handler.
        return context != null && InternalBrowserActivity.launch( context, url );

    }

    @Nullable
    private Context resolveContext() {
        Context context = null;

        if ( this.contextRef != null && this.contextRef.get() != null ) {
            context = this.contextRef.get();
        }

        if ( context == null ) {
            context = AdUtils.getAppContext();
        }

        return context;
    }
}
