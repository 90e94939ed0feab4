package com.garrotor.advert.internal.fullscreen;

import android.content.Context;

/**
 * The web view that hosts a fullscreen video, with the contexts and services it runs on.
 */
public abstract class Host extends ManagedWebView {
    public Host(Context context) {
        super(context);
    }

    /**
     * @return the service, or null when the host has none of that name
     */
    public abstract Object findService(String name);

    public abstract Context getActivityContext();

    /**
     * FullscreenVideoFragment takes every service except the window service from this context.
     */
    public abstract Context getOriginalContext();
}
