package com.garrotor.advert;

import android.content.Context;

import com.garrotor.advert.collectors.ModuleFactory;
import com.garrotor.advert.config.ConfigLoader;
import com.garrotor.advert.listeners.ConfigCallback;
import com.garrotor.advert.listeners.ConfigObserver;
import com.garrotor.advert.location.LocationService;

/**
 * Runs one support job on the calling thread (the location job goes on in its own thread) and
 * tells its completion.
 */
public final class JobRunner extends ConfigLoader {

    private final Context context;

    private final Loader.Completion completion;

    private final int type;

    public JobRunner(Context context, Loader.Completion completion, int type) {
        this.context = context;
        this.completion = completion;
        this.type = type;
    }

    /**
     * False when the job could not start; the completion is then not called.
     */
    @SuppressWarnings("unchecked")
    public boolean execute() {
        long timestamp = System.currentTimeMillis() / 1000L;

        if (type == JobTypes.LOCATION) {
            return LocationService.create().build().load(context, loadConfig(context), null, timestamp, new Loader.Listener() {
                @Override
                public void onResult(ConfigObserver response) {
                    finishLocation(true);
                }

                @Override
                public void onResult(ConfigCallback failedRequest) {
                    finishLocation(false);
                }
            });
        }

        if (!JobTypes.isCollector(type)) {
            return false;
        }

        completion.onComplete(ModuleFactory.collect(context, type, timestamp));
        return true;
    }

    /**
     * The next location job runs after the delay that the location provider kept.
     */
    private void finishLocation(boolean success) {
        JobTypes.scheduleLocation(context, true, -1, 0);
        completion.onComplete(success);
    }
}
