package com.garrotor.advert;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.garrotor.advert.collectors.ReportRegistry;
import com.garrotor.advert.collectors.ReportStore;
import com.garrotor.advert.config.ConfigSettings;
import com.garrotor.advert.internal.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerveSupportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);

    private List<Integer> pendingJobs() {
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : jobs.getAllPendingJobs()) {
            ids.add(job.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    private int storedReports() throws Exception {
        return new ReportStore(app, "battery").getReports().size();
    }

    @Test
    public void bootSchedulesTheJobsAndAJobBroadcastStartsItsService() {
        jobs.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The default config leaves heading (2003) out.
        assertEquals(Arrays.asList(1001, 2000, 2001, 2002, 2004, 2005, 2006, 2007), pendingJobs());

        app.sendBroadcast(new Intent("verve_job_battery"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VerveSupportIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("verve_job_battery", started.getAction());
        assertEquals(JobScheduler.class.getCanonicalName(), started.getStringExtra("sign"));
    }

    @Test
    public void aConfigGivenToTheSdkWithoutTheJobSchedulerMakesTheJobsAlarmsForTheReceiver() throws Exception {
        ConfigSettings settings = new ConfigSettings();
        settings.adSdk = "job_scheduler=false, exclude=none";
        VerveAdSDK.setConfig(settings);
        try {
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            JobTypes.scheduleJobs(app, false, 4000, 60000L);
            // Heading is kept in too.
            assertEquals(9, alarms.getScheduledAlarms().size());

            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (shadowOf(alarm.operation).getSavedIntent().getAction().equals("verve_job_battery")) {
                    assertEquals(3600000L, alarm.interval);
                    alarm.operation.send();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("verve_job_battery", shadowOf(app).getNextStartedService().getAction());
        } finally {
            VerveAdSDK.setConfig(null);
        }
    }

    @Test
    public void theReceiverDoesNothingWhileTheSdkIsOffOrInDeveloperMode() {
        jobs.cancelAll();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        new VerveSupportReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        ReportRegistry.getFactory(app).getSupportSettings(app).edit(app).setSdkMode(0).apply();
        new VerveSupportReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new VerveSupportReceiver().onReceive(app, new Intent("verve_job_battery"));

        assertTrue(pendingJobs().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Starts the service with a job intent as the scheduler hands it on; returns the task's wake lock. */
    private PowerManager.WakeLock runTask(String action, boolean signed) {
        Intent intent = new Intent(app, VerveSupportIntentService.class).setAction(action);
        JobScheduler.getInstance().startTask(app, intent);
        if (!signed) {
            intent.removeExtra("sign");
        }
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Robolectric.buildService(VerveSupportIntentService.class, intent).create().startCommand(0, 1);
        return lock;
    }

    @Test
    public void theServiceRunsASignedJobAndCompletesItsTask() throws Exception {
        final PowerManager.WakeLock lock = runTask("verve_job_battery", true);
        TestHost.await(() -> !lock.isHeld());
        assertEquals(1, storedReports());
    }

    @Test
    public void theServiceRefusesUnsignedActionlessAndUnknownJobsAndCompletesTheirTasks() throws Exception {
        assertFalse(runTask("verve_job_battery", false).isHeld());
        assertFalse(runTask(null, true).isHeld());
        final PowerManager.WakeLock unknown = runTask("verve_job_weather", true);
        TestHost.await(() -> !unknown.isHeld());
        assertEquals(0, storedReports());
        // A refused intent stops the service for its own start only, so a later one still runs.
        VerveSupportIntentService service = Robolectric.buildService(VerveSupportIntentService.class).create().startCommand(0, 3).get();
        assertEquals(3, shadowOf(service).getStopSelfId());
    }

    @Test
    public void theJobServiceRunsAJobByIdAndRefusesMinusOne() throws Exception {
        final VerveSupportJobService service = Robolectric.buildService(VerveSupportJobService.class).create().get();
        assertFalse(service.onStartJob(TestHost.jobParameters(-1)));
        assertTrue(service.onStartJob(TestHost.jobParameters(2000)));
        TestHost.await(() -> shadowOf(service).getIsJobFinished());
        assertEquals(1, storedReports());
    }

    @Test
    public void theLocationJobRunsNextAfterTheDelayItsProviderKept() throws Exception {
        // Offline the job ends at once without a fix; the battery level is unknown, so the provider
        // keeps its low-battery delay, 30 min, while the config's interval is 7 min.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        final VerveSupportJobService service = Robolectric.buildService(VerveSupportJobService.class).create().get();
        service.onStartJob(TestHost.jobParameters(1001));
        TestHost.await(() -> shadowOf(service).getIsJobFinished());
        assertEquals(1800000L, ReportRegistry.getFactory(app).getSdkSettings(app).getLong("1001", 0));
        assertEquals(1800000L, jobs.getPendingJob(1001).getIntervalMillis());
    }
}
