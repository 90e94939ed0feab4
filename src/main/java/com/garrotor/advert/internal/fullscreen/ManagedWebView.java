package com.garrotor.advert.internal.fullscreen;

import android.content.Context;

import com.garrotor.advert.internal.VerveWebView;

/**
 * A web view that the stoppers can halt, reload and redraw.
 */
public abstract class ManagedWebView extends VerveWebView {
    public ManagedWebView(Context context) {
        super(context);
    }

    /**
     * A stopper can use this to avoid halting, reloading or redrawing a view that is already
     * destroyed.
     */
    public abstract boolean isDestroyed();

    /**
     * Loads the ad again.
     */
    public abstract void reloadAd();

    public abstract void redraw();
}
