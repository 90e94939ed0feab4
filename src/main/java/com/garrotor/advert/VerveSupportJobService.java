/*
 * Runs scheduled jobs for the platform JobScheduler on API 21 and up. onStartJob passes the job id
 * to a ScheduledJobRunner and returns true, which keeps the job open until the runner's
 * JobCallback calls jobFinished. The callback holds the service only weakly, so nothing is done
 * once the service has been collected.
 */
package com.garrotor.advert;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.lang.ref.WeakReference;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class VerveSupportJobService extends JobService {

    private ScheduledJobRunner jobTask;

    @Override
    public boolean onStartJob(final JobParameters params) {
        final int jobId = params.getJobId();

        // Negative ids are refused, and returning false tells the system no work is pending.
        if (jobId <= -1) {
            return false;
        }

        jobTask = new ScheduledJobRunner(getApplicationContext(),
                                               new JobCallback(this, params));

        jobTask.run(jobId);

        return true;
    }

    private void clearTask() {
        jobTask = null;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

    private static class JobCallback implements Loader.Completion {

        private final WeakReference<VerveSupportJobService> serviceRef;

        private final JobParameters jobParameters;

        JobCallback(final VerveSupportJobService service, final JobParameters parameters) {

            this.serviceRef = new WeakReference<>(service);
            this.jobParameters = parameters;
        }

        private VerveSupportJobService getService() {
            return serviceRef.get();
        }

        @Override
        public void onComplete(final boolean success) {
            final VerveSupportJobService service = getService();

            if (service != null) {
                service.clearTask();
                // Passing false ends the job without asking for a retry.
                service.jobFinished(jobParameters, false);
            }
        }
    }
}
