package com.garrotor.advert.internal.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

/**
 * Directs system service lookups and activity launches to the host's activity context when one is available.
 */
public class ActivityContextWrapper extends ContextWrapper {
    private Host host;

    /**
     * Creates an new decorator object that wraps a context.
     *
     * @param base
     *     Context to wrap.
     */
    public ActivityContextWrapper( Context base ) {
        super( base );
    }

    /**
     * Points the wrapper to another context. The purpose of the wrapper is to direct context method calls to a
     * context specified by this method.
     *
     * @param host
     *     The host to direct context calls to.
     */
    public void setHost( Host host ) {
        this.host = host;
    }

    @Override
    public Object getSystemService( String name ) {
        // With no host, the wrapper behaves like the plain base context.
        if ( this.host == null ) {
            return super.getSystemService( name );
        }

        Object service = this.host.findService( name );

        if ( service != null ) {
            return service;
        }

        // if the 'window' service couldn't be found in our host, then use the host's activity context
        if ( name.equals( Context.WINDOW_SERVICE ) ) {
            Context originalContext = resolveActivityContext();

            if ( originalContext != null ) {
                return originalContext.getSystemService( name );
            }
        }

        return super.getSystemService( name );
    }

    private Context resolveActivityContext() {
        if ( this.host != null ) {
            Context originalContext = this.host.getActivityContext();

            if ( originalContext != null ) {
                return originalContext;
            }
        }

        return null;
    }

    @Override
    public void startActivity( Intent intent ) {
        Context context = resolveActivityContext();

        if ( context != null ) {
            context.startActivity( intent );
            return;
        }

        // Launching from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
        if ( ( getBaseContext() instanceof Activity ) == false ) {
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        super.startActivity( intent );
    }

    @Override
    @SuppressLint ( "NewApi" )
    public void startActivity( Intent intent, Bundle options ) {
        Context context = resolveActivityContext();

        if ( context != null ) {
            context.startActivity( intent, options );
            return;
        }

        if ( ( getBaseContext() instanceof Activity ) == false ) {
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        super.startActivity( intent, options );
    }

    @Override
    @SuppressLint ( "NewApi" )
    public void startActivities( Intent[] intents ) {
        Context context = resolveActivityContext();

        if ( context != null ) {
            context.startActivities( intents );
            return;
        }

        // Every intent in the array gets the flag, added to its existing flags.
        if ( ( getBaseContext() instanceof Activity ) == false ) {
            for ( Intent intent : intents ) {
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            }
        }

        super.startActivities( intents );
    }

    @Override
    @SuppressLint ( "NewApi" )
    public void startActivities( Intent[] intents, Bundle options ) {
        Context context = resolveActivityContext();

        if ( context != null ) {
            context.startActivities( intents, options );
            return;
        }

        if ( ( getBaseContext() instanceof Activity ) == false ) {
            for ( Intent intent : intents ) {
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            }
        }

        super.startActivities( intents, options );
    }
}
