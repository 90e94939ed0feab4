package com.belronor.android.framework.app.notification;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.location.WSIAppLocationsSettings;
import com.belronor.android.framework.app.settings.location.WSILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushNotificationTest.RecordingJobScheduler.class)
public class PushNotificationTest {

    /** Keeps the work enqueued for each job, which Robolectric's scheduler drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * The lists are static because Robolectric creates the shadow itself; they are shared by
         * every test and cleared before use.
         */
        static final List<JobWorkItem> work = new ArrayList<>();
        static final List<JobInfo> jobs = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            jobs.add(job);
            work.add(item);
            // Still delegates, so the scheduler's own bookkeeping behaves as without the shadow.
            return super.enqueue(job, item);
        }
    }

    private final WSIApp app = (WSIApp) RuntimeEnvironment.getApplication();

    /**
     * Counts log lines rather than calls; the text must match the location set by the test
     * exactly.
     */
    private int registrations() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushNotificationManagerImpl")) {
            count += item.msg.equals("register location for push notification: Atlanta, GA, US") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tokenRefreshRegistersTheLocationThroughTheWorker() {
        app.getSettingsManager().getSettings(WSIAppLocationsSettings.class)
                .setCurrentLocation(new WSILocation("Atlanta", "GA", "US"));
        // Clears work and jobs left over from earlier tests, so index 0 is this test's enqueue.
        RecordingJobScheduler.work.clear();
        RecordingJobScheduler.jobs.clear();

        Robolectric.buildService(PushInstanceIDListenerService.class).create().get().onTokenRefresh();

        // A token refresh only enqueues job 2010 for the intent service; registration happens
        // later, in the worker.
        assertEquals(2010, RecordingJobScheduler.jobs.get(0).getId());
        assertEquals(PushNotificationIntentService.class.getName(),
                RecordingJobScheduler.jobs.get(0).getService().getClassName());
        PushNotificationIntentService worker =
                Robolectric.buildService(PushNotificationIntentService.class).create().get();
        // Runs the worker by hand on the intent that was enqueued, since nothing here executes
        // scheduled jobs.
        worker.onHandleWork(RecordingJobScheduler.work.get(0).getIntent());
        assertEquals(1, registrations());

        // An intent with another action must not register the location again.
        worker.onHandleWork(new Intent("other"));
        assertEquals(1, registrations());
    }
}
