package com.garrotor.advert;

import android.content.Context;

/**
 * Runs a scheduled job by its id (its job type) off the calling thread.
 */
public final class ScheduledJobRunner {

    private final Context context;

    private final Loader.Completion completion;

    public ScheduledJobRunner(Context context, Loader.Completion completion) {
        this.context = context;
        this.completion = completion;
    }

    /**
     * The completion is always told, with false when the job could not start.
     */
    public void run(final int jobId) {
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void v) {
                if (!new JobRunner(context, completion, jobId).execute()) {
                    completion.onComplete(false);
                }
            }
        });
    }
}
