package com.garrotor.advert.collectors;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.garrotor.advert.TestHost;
import com.garrotor.advert.config.AdSdkConfig;
import com.garrotor.advert.demographics.DemographicProfile;
import com.garrotor.advert.demographics.VWAgeRange;
import com.garrotor.advert.demographics.VWGender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh Robolectric application, so report stores, preferences and shadowed
 * system services start out empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Requires exactly one stored report under the name. The name doubles as the failure message,
     * so a miscount shows which store it was.
     */
    private JSONObject report(String name) throws Exception {
        List<String> reports = new ReportStore(app, name).getReports();
        assertEquals(name, 1, reports.size());
        return new JSONObject(reports.get(0));
    }

    @Test
    public void eachCollectorJobStoresItsReport() throws Exception {
        // Level 40 of scale 100, charging over USB. The battery report expects state "cu" and a
        // level of 0.4 as a float widened to a double, which prints as 0.4000000059604645.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        // The device report expects "T Mobile US": the hyphen becomes a space, the parentheses go
        // and the double space collapses to one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("T-Mobile  (US)");
        // With coarse location granted and fine location denied, the settings report expects
        // locationLocal "1". This grant and deny set is also what the capabilities value "65" is
        // checked against.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // One running service in the app's own process gives the processes report a single entry
        // keyed by the package name.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = app.getPackageName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(service));
        DemographicProfile profile = new DemographicProfile();
        profile.setAge(30);
        profile.setGender(VWGender.FEMALE);
        // The demographics job reads the stored profile, so it has to be saved before the loop
        // runs.
        ReportRegistry.getFactory(app).getDemographicsSettings(app).edit(app).setDemographics(profile).apply();

        // Jobs 2000 to 2007 each get session id 7, which the reports echo as sessionID.
        for (int type = 2000; type <= 2007; type++) {
            // Heading is left out by the default config.
            assertEquals(type != 2003, ModuleFactory.collect(app, type, 7));
        }

        JSONObject battery = report("battery");
        assertEquals("cu", battery.getString("state"));
        assertEquals("0.4000000059604645", battery.getString("level"));
        assertEquals("7", battery.getString("sessionID"));
        JSONObject device = report("device");
        assertEquals("T Mobile US", device.getString("mobileCarrier"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osVersion"));
        assertEquals(Build.MODEL, device.getString("type"));
        JSONObject settings = report("settings");
        assertEquals(TimeZone.getDefault().getID(), settings.getString("timeZone"));
        assertEquals("1", settings.getString("locationLocal"));
        JSONObject process = report("processes").getJSONArray("processes").getJSONObject(0);
        assertEquals(app.getPackageName(), process.getString("key"));
        assertEquals("Weather", process.getString("value"));
        JSONObject details = report("applicationDetails");
        assertEquals("65", details.getString("capabilities"));
        assertEquals("on", details.getString("mode"));
        JSONObject demographics = report("demographics");
        assertEquals("30", demographics.getString("age"));
        assertEquals("Female", demographics.getString("gender"));
        // With nothing saved in the integration store, the report still carries an empty
        // dfpConfigurations array rather than leaving the key out.
        assertEquals(0, report("integrationDetails").getJSONArray("dfpConfigurations").length());
        assertTrue(new ReportStore(app, "heading").getReports().isEmpty());
    }

    @Test
    public void aCollectorWaitsForItsIntervalAndUnknownTypesCollectNothing() throws Exception {
        assertTrue(ModuleFactory.collect(app, 2000, 1));
        // The battery interval is 3600000 ms (one hour), so a second run in the same hour returns
        // false and stores nothing.
        assertFalse(ModuleFactory.collect(app, 2000, 2));
        // Processes has no interval: every run stores a report.
        assertTrue(ModuleFactory.collect(app, 2004, 1));
        assertTrue(ModuleFactory.collect(app, 2004, 2));
        // A type below the job range collects nothing and returns false.
        assertFalse(ModuleFactory.collect(app, 1999, 1));
        assertEquals(1, new ReportStore(app, "battery").getReports().size());
        assertEquals(2, new ReportStore(app, "processes").getReports().size());
        // Under the default config the heading job has an interval of -1.
        assertEquals(-1, ModuleFactory.getInterval(app, 2003));
        assertEquals(3600000L, ModuleFactory.getInterval(app, 2000));
    }

    @Test
    public void batteryStatusCodes() {
        BatteryCollector collector = new BatteryCollector();
        // With no battery intent the status is "x". Charging on AC gives "ca". Discharging gives
        // "u" with no plug letter.
        assertEquals("x", collector.describeStatus(null));
        assertEquals("ca", collector.describeStatus(new Intent().putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)));
        assertEquals("u", collector.describeStatus(new Intent().putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)));
    }

    @Test
    public void theHeadingJobSamplesTheSensors() throws Exception {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        // "exclude=none" switches heading on, which the default config leaves off. Session id 9
        // comes back as sessionID.
        final HeadingCollector collector = new HeadingCollector(app, 0, 9, new AdSdkConfig("exclude=none").headingConfig);
        // collect blocks until it has its samples, so it runs on its own thread while this thread
        // feeds the events.
        Thread thread = new Thread(collector::collect);
        thread.start();
        // Events sent before the listeners register are dropped, so wait for registration first.
        TestHost.await(() -> sensors.getListeners().size() > 0);
        for (int i = 0; i < 20; i++) {
            // Gravity lies along z and the field points along y, which puts magnetic north
            // straight ahead. The azimuth lands near 0 and may wrap to just under 360, so both
            // sides are accepted.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 20, -40}).build());
        }
        // Joining makes sure the report is stored before it is read.
        thread.join();

        JSONObject heading = report("heading");
        double azimuth = Double.parseDouble(heading.getString("magnetic"));
        assertTrue(String.valueOf(azimuth), azimuth < 1 || azimuth > 359);
        assertEquals("N/A", heading.getString("true"));
        assertEquals("9", heading.getString("sessionID"));
    }

    @Test
    public void anUnder13ProfileReportsNothing() throws Exception {
        DemographicProfile profile = new DemographicProfile();
        profile.setAgeRange(VWAgeRange.UNDER_13);
        profile.setGender(VWGender.MALE);
        ReportRegistry.getFactory(app).getDemographicsSettings(app).edit(app).setDemographics(profile).apply();

        // An under-13 profile blanks both ageRange and gender, even though a gender was set.
        JSONObject report = new DemographicsCollector(app, 1, new AdSdkConfig("").demographicsConfig).createReport().toJson();
        assertEquals("N/A", report.getString("ageRange"));
        assertEquals("N/A", report.getString("gender"));
    }

    @Test
    public void theAppsSessionIsReportedAndOneLeftOpenByADeadProcessAtTheNextStart() throws Exception {
        // The app (WSIApp) started the session timing: its activity's start to its stop is a session.
        long start = System.currentTimeMillis() / 1000;
        // Stopping the activity ends the session. The report is written asynchronously, so the
        // test waits for it.
        Robolectric.buildActivity(Activity.class).setup().stop();
        ReportStore sessions = new ReportStore(app, "sessions");
        TestHost.await(() -> sessions.getReports().size() == 1);
        JSONObject session = report("sessions");
        // The session id is the start time in seconds, so it is at least the time taken before the
        // activity started.
        assertTrue(Long.parseLong(session.getString("sessionID")) >= start);
        assertTrue(Integer.parseInt(session.getString("length")) >= 0);
        assertTrue(Long.parseLong(session.getString("timestamp")) <= System.currentTimeMillis() / 1000);

        // Simulates a start 90.5 s ago that never got an end. startSessions reports it with length
        // "90", whole seconds rounded down.
        ReportRegistry.getFactory(app).getSessionSettings(app).edit(app)
                .setSessionStartTimestamp(System.currentTimeMillis() - 90500).apply();
        ModuleFactory.startSessions(app);
        TestHost.await(() -> sessions.getReports().size() == 2);
        assertEquals("90", new JSONObject(sessions.getReports().get(1)).getString("length"));

        // A session the app starts with its own id ends with that id.
        SessionCollector own = new SessionCollector(app, new AdSdkConfig("").sessionsConfig);
        own.startSession(42);
        own.end();
        assertEquals("42", new JSONObject(sessions.getReports().get(2)).getString("sessionID"));
    }

    @Test
    public void theSettingsReportGivesAKeyboardsLanguageWithoutItsRegion() throws Exception {
        InputMethodInfo keyboard = new InputMethodInfo("k", "k.K", "K", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        InputMethodSubtype subtype = new InputMethodSubtype.InputMethodSubtypeBuilder().setLanguageTag("pt-BR").build();
        // The host's input method service is hidden: a stand-in for it gives the keyboard's subtype.
        Class<?> invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker");
        Class<?> service = Class.forName("com.android.internal.view.IInputMethodManager");
        // The proxy answers every call on the service with the one subtype list. The finally block
        // clears the static cache so later tests don't see it.
        ReflectionHelpers.setStaticField(invoker, "sServiceCache", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> Collections.singletonList(subtype)));
        try {
            assertTrue(ModuleFactory.collect(app, 2002, 1));
        } finally {
            ReflectionHelpers.setStaticField(invoker, "sServiceCache", null);
        }
        // "pt-BR" is reported as "pt".
        assertEquals("[\"pt\"]", report("settings").getJSONArray("preferredLanguages").toString());
    }
}
