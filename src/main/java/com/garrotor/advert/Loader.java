package com.garrotor.advert;

import android.content.Context;

import com.garrotor.advert.collectors.AdvertisingId;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.listeners.ConfigCallback;
import com.garrotor.advert.listeners.ConfigObserver;

/**
 * A job that loads data for the SDK and answers its listener when done.
 */
public interface Loader<C, L> {

    /**
     * Starts loading; false when nothing was started and the listener will not be called.
     */
    boolean load(Context context, AdConfig config, AdvertisingId advertisingId, long timestamp, L listener);

    int getType();

    /**
     * Told once when a job has run, whether or not it succeeded.
     */
    interface Completion {
        void onComplete(boolean success);
    }

    /**
     * Answered with a response when loading worked, or with the request that failed.
     */
    interface Listener<R extends ConfigObserver, Q extends ConfigCallback> {
        void onResult(R response);

        void onResult(Q failedRequest);
    }
}
