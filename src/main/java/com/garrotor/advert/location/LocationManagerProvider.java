/*
 * Concrete provider backed by Android's LocationManager. Each cycle registers a GPS listener,
 * which reads the passive provider when source 2 is selected. It also registers a network
 * listener, unless passive mode is in use. Both listeners deliver on the collector's looper, add
 * each fix to the collector, and may end the cycle early. The last known location is the newer of
 * the GPS-or-passive fix and the network fix. Construction starts the first cycle at once.
 */
package com.garrotor.advert.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrotor.advert.BackgroundChecker;
import com.garrotor.advert.internal.AdUtils;

class LocationManagerProvider extends IntervalLocationProvider {

    /**
     * These fields have no initializers, so values set by onInit during the superclass constructor
     * are kept.
     */
    private LocationManager locationManager;
    private ProviderListener networkListener, gpsListener;

    LocationManagerProvider(@NonNull ProviderSettings settings, LocationCallback listener, Context context) {
        super(settings, listener, context);
    }

    @Override
    protected void onInit() {
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    private boolean isGpsEnabled() {
        // GPS counts only with fine location permission and the provider enabled.
        return (hasFinePermission && AdUtils.isProviderEnabled(context, locationManager, LocationManager.GPS_PROVIDER));
    }

    // 1: read the GPS provider, 2: read the passive provider instead
    private int getSource() {
        // The background source setting is used in the background.
        return (BackgroundChecker.isAppInBackground() ? this.settings.backgroundSource : this.settings.foregroundSource);
    }

    @Override
    protected synchronized void stopUpdates() {
        try {
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
                networkListener = null;
            }
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
                gpsListener = null;
            }
        } catch (Exception ignored) {
        }

    }

    @Nullable
    @SuppressWarnings("ResourceType")
    @Override
    protected Location getLastKnownLocation() {
        Location gpsLocation = null, networkLocation;
        try {
            int mode = getSource();
            if (isGpsEnabled()) {
                // Source 1 reads the GPS provider's last fix; any other value, including 0, reads
                // the passive provider.
                if (1 == mode) {
                    gpsLocation = LocationService.fixTime(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                } else {
                    gpsLocation = LocationService.fixTime(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
                }
            }
            // Both times are rebased by fixTime before the comparison, so the later wall-clock
            // time wins; on a tie the network fix is returned.
            networkLocation = LocationService.fixTime(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    return gpsLocation;
                } else {
                    return networkLocation;
                }
            } else if (gpsLocation != null) {
                return gpsLocation;
            } else {
                return networkLocation;
            }
        } catch (Exception ignored) {
        }
        // Reached only when a LocationManager call throws, for example a SecurityException without
        // permission.
        return null;
    }

    @Override
    protected void requestLocation() throws Exception {
        // Example with fine permission, GPS on and source 2: passive is true, so one listener
        // reads the passive provider and none reads the network provider. With source 1, separate
        // GPS and network listeners are registered.
        boolean gpsActive = isGpsEnabled();
        boolean networkActive = AdUtils.isProviderEnabled(context, locationManager, LocationManager.NETWORK_PROVIDER);
        boolean passive = (isGpsEnabled() && getSource() == 2);
        if (gpsActive) {
            gpsListener = new ProviderListener();
        }
        if (networkActive && !passive) {
            networkListener = new ProviderListener();
        }
        if (gpsListener != null) {
            try {
                // Zero minimum time and distance request every update, delivered on the
                // collector's looper.
                locationManager.requestLocationUpdates(passive ? LocationManager.PASSIVE_PROVIDER : LocationManager.GPS_PROVIDER, 0, 0, gpsListener, collector.getLooper());
            } catch (Exception ignored) {
            }
        }
        ProviderListener networkListener = this.networkListener;
        if (networkListener != null) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener, collector.getLooper());
            } catch (Exception ignored) {
            }
        }
    }

    private class ProviderListener implements LocationListener {

        @Override
        public synchronized void onLocationChanged(Location location) {
            if (collector != null) {
                collector.addLocation(location);
            }
            cancelIfStale();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            //Not interested
        }

        @Override
        public void onProviderEnabled(String s) {
            //Not interested
        }

        @Override
        public void onProviderDisabled(String s) {
            //Not interested
        }
    }

}
