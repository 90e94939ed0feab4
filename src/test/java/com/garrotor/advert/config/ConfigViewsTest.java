package com.garrotor.advert.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigViewsTest {

    @Test
    public void sectionFiltersPickTheirPrefixAndInclusionWins() {
        // With no include or exclude list, every key is on.
        DeviceFilter all = new DeviceFilter(null, null);
        assertTrue(all.getEnabled());
        assertTrue(all.getSdCardEnabled());

        // The include list wins, so device_osversion stays on even though it is also excluded.
        DeviceFilter some = new DeviceFilter(Arrays.asList("device_osversion", "battery"),
                Arrays.asList("device_type", "device_osversion"));
        assertTrue(some.getEnabled());
        assertTrue(some.getOsVersionEnabled());
        assertFalse(some.getTypeEnabled());
        assertTrue(some.getSdCardEnabled());

        // Including only another section turns this whole section off.
        DeviceFilter otherSection = new DeviceFilter(Collections.singletonList("battery"), null);
        assertFalse(otherSection.getEnabled());
        assertFalse(otherSection.getSdCardEnabled());

        assertFalse(new DeviceFilter(null, Collections.singletonList("device")).getEnabled());
        // The no-argument filter leaves the OS version off.
        assertFalse(new DeviceFilter().getOsVersionEnabled());
    }

    @Test
    public void sdkConfigDefaultsAndSwitches() {
        AdSdkConfig defaults = new AdSdkConfig("");
        assertTrue(defaults.isEnabled());
        assertTrue(defaults.isKeepDeviceAwake());
        assertEquals("https://collector.example/", defaults.getEndpoint());
        // Delivery every 21600000 ms (six hours), 25 attempts, a payload cap of 1000000 and
        // compression mode 1.
        assertEquals(21600000L, defaults.getDeliveryInterval());
        assertEquals(25, defaults.getMaxAttempts());
        assertEquals(1000000L, defaults.getMaxPayloadSize());
        assertEquals(1, defaults.getCompressionMode());
        assertTrue(defaults.batteryConfig.getEnabled());
        assertFalse(defaults.headingConfig.getEnabled());

        // The bare "all" after exclude= joins the exclude list, which turns the SDK off despite
        // enabled=yes.
        AdSdkConfig off = new AdSdkConfig("enabled=yes, exclude=battery, all");
        assertFalse(off.isEnabled());
        assertFalse(off.batteryConfig.getEnabled());
        assertFalse(new AdSdkConfig("enabled=no").locationConfig.getEnabled());

        AdSdkConfig swapped = new AdSdkConfig("exclude=device_type, include=heading_x, max_payload_size=2kb, endpoint=h.example");
        assertTrue(swapped.headingConfig.getXEnabled());
        assertTrue(swapped.headingConfig.getEnabled());
        // Excluding one of its keys keeps a section on, though another section is included.
        assertTrue(swapped.deviceConfig.getEnabled());
        assertFalse(swapped.deviceConfig.getTypeEnabled());
        assertTrue(swapped.deviceConfig.getSdCardEnabled());
        assertEquals(2000L, swapped.getMaxPayloadSize());
        assertEquals("https://h.example/", swapped.getEndpoint());
        // removeParameter drops the named pair along with its comma.
        assertEquals("a=1", swapped.removeParameter("a=1,delivery_interval=5", "delivery_interval"));
        assertNotEquals(defaults, swapped);
    }

    @Test
    public void urlAndReportingSettings() {
        assertEquals("http://portal.example/", new AppServerConfig("").getUrl());
        assertEquals("http://host.example/x/", new AppServerConfig("url=host.example/x").getUrl());

        // The value before "_" is the switch and the rest is the URL.
        ExceptionReportingSetting reporting = new ExceptionReportingSetting("js_exception=yes_http://r.example/e");
        assertTrue(reporting.shouldReportJsErrors());
        assertEquals("http://r.example/e", reporting.getJsExceptionUrl());
        ExceptionReportingSetting none = new ExceptionReportingSetting("");
        assertFalse(none.shouldReportJsErrors());
        assertEquals("http://go.reports.example/t", none.getJsExceptionUrl());
        assertEquals("", none.getSupplementalExceptionsUrl());
    }

    @Test
    public void simpleViewsReadTheirKeysWithDefaults() {
        // Mode names match regardless of case, and an unknown name gives -1.
        assertEquals(2, new ModeSetting("mode=PAUSED").getMode());
        assertEquals(-1, new ModeSetting("mode=maybe").getMode());
        // Level values line up with android.util.Log, where ERROR is 6 and INFO is 4.
        assertEquals(6, new LogLevelSetting("level=Error").getLevel());
        assertEquals(4, new LogLevelSetting("").getLevel());
        assertTrue(new DeveloperSetting("").isDeveloper());
        assertFalse(new DeveloperSetting("developer=0").isDeveloper());
        FeatureFlags flags = new FeatureFlags("adcel=false");
        assertFalse(flags.isSupplementalData());
        assertFalse(flags.isAdcel());
        assertTrue(flags.isAdTrack());
        // A bare duration counts in minutes: 2 gives 120000 ms.
        assertEquals(120000L, new DurationSetting("duration=2").getDuration());
        assertEquals(0L, new ZeroIntervalSetting("").getInterval());
        assertFalse(new ViewabilityConfig("").isAdSessionOptimization());
    }

    @Test
    public void locationDurationsAreCappedAndPermissionIsCaptured() {
        SevenMinuteIntervalSetting unset = new SevenMinuteIntervalSetting("");
        // An unset foreground_duration reads as -1, not as the cap.
        assertEquals(-1L, unset.getForegroundDuration());
        assertEquals(420000L, unset.getForegroundInterval());
        assertEquals(1, unset.getBackgroundSource());
        assertTrue(unset.isKeepDeviceAwake());
        assertFalse(unset.isLocationPermitted());

        // Durations are capped at 15000 ms, so 30 becomes 15000 while 3 stays 3000. "passive" maps
        // to source 2.
        SevenMinuteIntervalSetting set = new SevenMinuteIntervalSetting("foreground_duration=30, background_duration=3, background_source=passive");
        assertEquals(15000L, set.getForegroundDuration());
        assertEquals(3000L, set.getBackgroundDuration());
        assertEquals(2, set.getBackgroundSource());

        // The permission is read when the view is built, so only an instance created after the
        // grant sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        assertTrue(new SevenMinuteIntervalSetting("").isLocationPermitted());
    }
}
