package com.belronor.android.framework.app;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.garrotor.advert.TestHost;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.VerveSupportJobService;
import com.garrotor.advert.collectors.ReportStore;
import com.garrotor.advert.location.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app with Robolectric as its device: the manifest's WSIApp is created (it starts the
 * advert SDK), the device boots, the system runs each scheduled job in VerveSupportJobService,
 * and the reports that the jobs stored are printed. Run it with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application before the test body runs.
        System.out.println(app.getClass().getName() + " created; advert SDK on: " + VerveAdSDK.isOn(app));

        // The device: location granted and a GPS fix to hand.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location permission is granted before the fix, so providers reading it may use it.
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with the current wall and elapsed times, so it is fresh by either
        // clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.simulateLocation(fix);

        // Idling the main looper delivers the boot broadcast, so jobs it schedules are pending
        // before the list is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // The pending jobs are read once. Jobs scheduled while these run are not run.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // Each job gets a new service instance.
            final VerveSupportJobService service = Robolectric.buildService(VerveSupportJobService.class).create().get();
            service.onStartJob(TestHost.jobParameters(job.getId()));
            // Each poll advances the clock one second before checking whether the job has
            // finished.
            TestHost.await(() -> {
                // Time passes for the location job's collection window.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                return shadowOf(service).getIsJobFinished();
            });
            System.out.println("job " + job.getId() + " finished");
        }

        int reports = 0;
        // Only these store names are read; reports elsewhere are not counted.
        for (String name : new String[]{"battery", "device", "settings", "heading", "processes", "demographics",
                "applicationDetails", "integrationDetails", "location"}) {
            for (String report : new ReportStore(app, name).getReports()) {
                System.out.println(name + ": " + report);
                reports++;
            }
        }
        System.out.println("location fix kept by the SDK: " + LocationService.getCachedLocation(app));
        // This passes if any store has a report. It does not check which job wrote it.
        assertTrue(reports > 0);
    }
}
