package com.garrotor.advert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.garrotor.advert.collectors.ModuleFactory;
import com.garrotor.advert.collectors.ReportRegistry;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.AdSdkConfig;
import com.garrotor.advert.config.ConfigLoader;

/**
 * The support jobs: each job type runs as the "verve_job_<name>" broadcast to the receiver or as
 * a job of VerveSupportJobService with the type as its id.
 */
public final class JobTypes extends ConfigLoader {

    static final int LOCATION = 1001;

    /**
     * Collector names; the job type of NAMES[i] is 2000 + i.
     */
    private static final String[] NAMES = {"battery", "device", "settings", "heading", "processes",
            "demographics", "applicationDetails", "integrationDetails"};

    /**
     * The job type of a "verve_job_<name>" action, -1 for any other action.
     */
    public static int typeFromAction(String action) {
        if ("verve_job_location".equals(action)) {
            return LOCATION;
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (("verve_job_" + NAMES[i]).equals(action)) {
                return 2000 + i;
            }
        }
        return -1;
    }

    static boolean isCollector(int type) {
        return type >= 2000 && type < 2000 + NAMES.length;
    }

    /**
     * Schedules each enabled job at its configured interval (location at its kept delay, see
     * scheduleLocation), never more often than minInterval, and cancels the disabled ones. Jobs
     * already scheduled are kept unless replace is set; alarms first fire after delay ms.
     */
    public static void scheduleJobs(Context context, boolean replace, int delay, long minInterval) {
        AdConfig config = loadConfig(context);

        for (int i = 0; i < NAMES.length; i++) {
            long interval = ModuleFactory.getInterval(context, 2000 + i);
            schedule(context, config.getAdSdk(), 2000 + i, NAMES[i], interval < 0 ? -1 : Math.max(interval, minInterval), replace, delay);
        }
        scheduleLocation(context, replace, delay, minInterval);
    }

    /**
     * Schedules the location job at the delay its provider kept for the next run (in the SDK
     * settings under the job type), else at the configured interval. A delay of -1 lets the first
     * alarm wait that interval too.
     */
    static void scheduleLocation(Context context, boolean replace, int delay, long minInterval) {
        AdConfig config = loadConfig(context);
        long interval = Math.max(ReportRegistry.getFactory(context).getSdkSettings(context)
                .getLong(String.valueOf(LOCATION), config.getLocation().getForegroundInterval()), minInterval);

        schedule(context, config.getAdSdk(), LOCATION, "location",
                config.getAdSdk().locationConfig.getEnabled() ? interval : -1, replace, delay < 0 ? (int) interval : delay);
    }

    /**
     * An interval of -1 cancels the job.
     */
    private static void schedule(Context context, AdSdkConfig config, int type, String name, long interval, boolean replace, int delay) {
        if (config.isJobSchedulerEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.app.job.JobScheduler scheduler = (android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (interval < 0) {
                scheduler.cancel(type);
                return;
            }
            if (!replace) {
                for (JobInfo job : scheduler.getAllPendingJobs()) {
                    if (job.getId() == type) {
                        return;
                    }
                }
            }
            scheduler.schedule(new JobInfo.Builder(type, new ComponentName(context, VerveSupportJobService.class))
                    .setPeriodic(interval)
                    .build());
        } else if (config.isAlarmManagerEnabled()) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, VerveSupportReceiver.class).setAction("verve_job_" + name);
            PendingIntent scheduled = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

            if (interval < 0) {
                if (scheduled != null) {
                    alarms.cancel(scheduled);
                    scheduled.cancel();
                }
                return;
            }
            if (replace || scheduled == null) {
                alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, interval,
                        PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
    }
}
