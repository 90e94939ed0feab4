package com.garrotor.advert.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.garrotor.advert.TestHost;
import com.garrotor.advert.Loader;
import com.garrotor.advert.collectors.ReportStore;
import com.garrotor.advert.config.AdConfigBuilder;
import com.garrotor.advert.d.ExtendedFactory;
import com.garrotor.advert.d.LocationStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.GeocoderWithAnAddress.class)
public class LocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's geocoder, which knows one address. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAnAddress {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "1 Main St");
            address.setAddressLine(1, "Springfield");
            return Collections.singletonList(address);
        }
    }

    private static Location fix(String provider, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(40.5);
        location.setLongitude(-74.25);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void loadStoresAndCachesTheBestFixThenSchedulesItsPayload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final List<Object> results = new CopyOnWriteArrayList<>();

        LocationService.create().build().load(app, new AdConfigBuilder().build(), null, 42,
                new Loader.Listener<LocationService.Response, LocationService.Request>() {
                    @Override
                    public void onResult(LocationService.Response response) {
                        results.add(response);
                    }

                    @Override
                    public void onResult(LocationService.Request failedRequest) {
                        results.add(failedRequest);
                    }
                });
        TestHost.await(() -> locations.getRequestLocationUpdateListeners().size() == 2);
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40));
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 5));
        // The collection ends when its 5 s window has passed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        TestHost.await(() -> !results.isEmpty());

        assertTrue(results.get(0) instanceof LocationService.Response);
        ExtendedFactory sdk = SdkReflector.getSdkInstance(app);
        LocationStore store = sdk.getLocationSettings(app);
        assertEquals("gps", store.getProvider(false));
        assertEquals(5f, store.getAccuracy(false), 0);
        assertEquals("40.5", store.getLatitude(true));
        assertTrue(sdk.getSdkSettings(app).contains("1001"));
        assertEquals(-74.25, LocationService.getCachedLocation(app).getLongitude(), 0);

        final ReportStore payload = new ReportStore(app, "location");
        TestHost.await(() -> payload.getReports().size() == 1);
        JSONObject report = new JSONObject(payload.getReports().get(0));
        assertEquals("40.5", report.getString("latitude"));
        assertEquals("gps", report.getString("source"));
        assertEquals("1 Main St, Springfield", report.getString("reverseGeocode"));
        assertEquals("42", report.getString("sessionID"));

        // Offline the cached fix is not given out, and the stored one is dropped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(LocationService.getCachedLocation(app));
        TestHost.await(() -> !store.hasLocation(false));
    }
}
