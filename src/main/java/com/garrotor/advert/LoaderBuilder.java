package com.garrotor.advert;

import com.garrotor.advert.listeners.ConfigCallback;
import com.garrotor.advert.listeners.ConfigObserver;

/**
 * Hands out a loader made by its class's create().
 */
public final class LoaderBuilder<C, R extends ConfigObserver, Q extends ConfigCallback, L extends Loader<C, Loader.Listener<R, Q>>> {

    private final L loader;

    public LoaderBuilder(L loader) {
        this.loader = loader;
    }

    public L build() {
        return loader;
    }
}
