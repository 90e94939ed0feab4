package com.garrotor.advert;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs callbacks off the calling thread, one after another on the SDK's worker thread.
 */
public class AsyncRunner {

    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public interface RunnerCallback<T> {
        void run(T result);
    }

    public <T> void execute(final RunnerCallback<T> callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                callback.run(null);
            }
        });
    }
}
