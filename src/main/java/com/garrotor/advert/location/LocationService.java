/*
 * Loader that runs location collection and persists its results. load() reads battery state and
 * the location config, builds ProviderSettings with battery-dependent intervals, and replaces any
 * running provider with a new LocationManagerProvider that starts a cycle right away. A reported
 * location is saved to the "last" slot, cached in a static field, optionally scheduled for upload,
 * and answered with a Response; a failure is answered with a Request. Static helpers manage two
 * persisted slots, "last" and "stored". The "stored" slot is the reference point that
 * AbstractLocationProvider measures movement from.
 */
package com.garrotor.advert.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrotor.advert.AsyncRunner;
import com.garrotor.advert.Loader;
import com.garrotor.advert.LoaderBuilder;
import com.garrotor.advert.collectors.AdvertisingId;
import com.garrotor.advert.collectors.ModuleFactory;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.LocationFilter;
import com.garrotor.advert.config.SevenMinuteIntervalSetting;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.d.ExtendedFactory;
import com.garrotor.advert.d.LocationEditor;
import com.garrotor.advert.d.LocationStore;
import com.garrotor.advert.listeners.ConfigCallback;
import com.garrotor.advert.listeners.ConfigObserver;

public final class LocationService implements Loader<Object, Loader.Listener<LocationService.Response, LocationService.Request>>, LocationCallback {

    /**
     * Process-wide cache read by getCachedLocation; every write happens under the class lock.
     */
    private static volatile Location lastLocation;

    /**
     * Defaults in milliseconds: 7 and 30 minutes, 5 seconds for collecting.
     */
    private int foregroundInterval = 7 * 60 * 1000, backgroundInterval = 7 * 60 * 1000, foregroundLowBatteryInterval = 30 * 60 * 1000, backgroundLowBatteryInterval = 30 * 60 * 1000;
    private int defaultDuration = 5 * 1000, foregroundDuration = 5 * 1000, backgroundDuration = 5 * 1000;
    /**
     * Meters and a retry cap: with maxRetries 10 the largest added delay is fibonacci(10) = 55
     * minutes.
     */
    private int distanceThreshold = 50, maxRetries = 10;
    /**
     * Source 1 reads the GPS provider's last fix.
     */
    private int foregroundSource = 1, backgroundSource = 1;
    /**
     * batteryLevel is compared with batteryThreshold to choose normal or low-battery intervals.
     */
    private float batteryLevel, batteryThreshold;

    private LocationFilter reportConfig;

    private long timestamp;

    private Context context;
    private Listener<Response, Request> callback;
    /**
     * Replaced on each restart; the old provider is stopped first.
     */
    private volatile IntervalLocationProvider provider;
    /**
     * When true, onLocation saves and reports the fix but does not schedule an upload.
     */
    private boolean skipUpload;

    public static LoaderBuilder<Object, Response, Request, LocationService> create() {
        return new LoaderBuilder<>(new LocationService());
    }

    private void applyConfig(SevenMinuteIntervalSetting locationConfig, float batteryThreshold) {
        foregroundInterval = (int) locationConfig.getForegroundInterval();
        backgroundInterval = (int) locationConfig.getBackgroundInterval();
        foregroundLowBatteryInterval = (int) locationConfig.getForegroundLowBatteryInterval();
        backgroundLowBatteryInterval = (int) locationConfig.getBackgroundLowBatteryInterval();
        this.batteryThreshold = batteryThreshold;

        defaultDuration = (int) locationConfig.getDuration();
        foregroundDuration = (int) locationConfig.getForegroundDuration();
        backgroundDuration = (int) locationConfig.getBackgroundDuration();
        foregroundSource = locationConfig.getForegroundSource();
        backgroundSource = locationConfig.getBackgroundSource();
        distanceThreshold = locationConfig.getDwellThreshold();
        maxRetries = locationConfig.getFibonacciLimit();
        boolean locationPermitted = locationConfig.isLocationPermitted();
        int coarseLocation = locationConfig.getCoarseLocation();
        // Upload is skipped only when location is not permitted and coarse location is off.
        skipUpload = !locationPermitted && (coarseLocation < 1);
    }

    //Should only be called after setting the context & params
    public void restart() {
        // The new provider starts collecting in its constructor, so createProvider stops the
        // previous one before building it.
        this.provider = createProvider();
    }

    private IntervalLocationProvider createProvider() {
        if (this.provider != null) {
            this.provider.stop();
        }
        // Settings are copied into a new object, so a running provider keeps its values until the
        // next restart.
        return new LocationManagerProvider(buildSettings(), this, context);
    }

    private AbstractLocationProvider.ProviderSettings buildSettings() {
        AbstractLocationProvider.ProviderSettings settings = new AbstractLocationProvider.ProviderSettings();
        // Battery-dependent choice, made once per restart.
        settings.foregroundInterval = getForegroundInterval();
        settings.backgroundInterval = getBackgroundInterval();
        settings.defaultDuration = defaultDuration;
        settings.foregroundDuration = foregroundDuration;
        settings.backgroundDuration = backgroundDuration;
        settings.foregroundSource = foregroundSource;
        settings.backgroundSource = backgroundSource;
        settings.distanceThreshold = distanceThreshold;
        settings.maxRetries = maxRetries;
        return settings;
    }

    @SuppressLint("NewApi")
    static Location fixTime(final Location location){
        if (location != null && Build.VERSION.SDK_INT >= 17) {
            long diff = (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos())/1000000L;
            location.setTime(System.currentTimeMillis() - diff);
        }
        return location;
    }

    /**
     * The stored flag chooses which slot is written, and fixes without accuracy are never saved.
     * Altitude is kept as its raw double bits, so it reads back exactly.
     */
    private static void saveLocation(@NonNull Context context, Location location, boolean stored){
        if(location != null && location.hasAccuracy()) {
            ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
            if (sdk != null) {
                LocationStore prefs = sdk.getLocationSettings(context);
                LocationEditor editor = prefs.edit(context);
                editor.setProvider(String.valueOf(location.getProvider()), stored);
                editor.setLatitude(String.valueOf(location.getLatitude()), stored);
                editor.setLongitude(String.valueOf(location.getLongitude()), stored);
                editor.setAccuracy(location.getAccuracy(), stored);
                if (Build.VERSION.SDK_INT >= 26) {
                    editor.setVerticalAccuracy(location.getVerticalAccuracyMeters(), stored);
                }
                editor.setTime(location.getTime(), stored);
                editor.setSpeed(location.getSpeed(), stored);
                editor.setBearing(location.getBearing(), stored);
                editor.setAltitudeBits(Double.doubleToLongBits(location.getAltitude()), stored).apply();
            }
        }
    }

    private void saveLastLocation(final Context context, final Location location) {
        saveLocation(context, location, false);
    }

    static void saveStoredLocation(final Context context, final Location location) {
        saveLocation(context, location, true);
    }

    /**
     * Called by resetRetries when a run of retries ends.
     */
    public static void flushStored(@NonNull Context context, @NonNull ExtendedFactory sdk) {
        sdk.getLocationSettings(context).edit(context).clear().apply();
    }

    /**
     * Returns null when there is no SDK instance, no saved location, or any read fails, for
     * example a latitude that does not parse. The provider name gets " Storage" appended once, so
     * "gps" loads as "gps Storage".
     */
    private static synchronized Location loadLocation(Context context, boolean stored) {
        Location last = null;
        ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
        if (sdk != null) {
            try {
                LocationStore prefs = sdk.getLocationSettings(context);
                if (prefs.hasLocation(stored)) {
                    String provider = prefs.getProvider(stored);
                    if(!provider.contains("Storage")){
                        provider += " Storage";
                    }
                    last = new Location(provider);
                    last.setLatitude(Double.parseDouble(prefs.getLatitude(stored)));
                    last.setLongitude(Double.parseDouble(prefs.getLongitude(stored)));
                    last.setAccuracy(prefs.getAccuracy(stored));
                    if (Build.VERSION.SDK_INT >= 26) {
                        last.setVerticalAccuracyMeters(prefs.getVerticalAccuracy(stored));
                    }
                    last.setTime(prefs.getTime(stored));
                    last.setSpeed(prefs.getSpeed(stored));
                    last.setBearing(prefs.getBearing(stored));
                    last.setAltitude(Double.longBitsToDouble(prefs.getAltitudeBits(stored)));
                    // Only the last slot is passed through correctTime, and only when the network
                    // type is not -1.
                    if (!stored && AdUtils.getNetworkType(context) > -1) {
                        last = AdUtils.correctTime(last);
                    }
                }
            } catch (Exception ignored) {}
        }
        return last;
    }

    private static synchronized Location loadLastLocation(Context context) {
        return loadLocation(context, false);
    }

    static synchronized Location getStoredLocation(Context context) {
        return loadLocation(context, true);
    }

    private static synchronized void setCachedLocation(@Nullable Location location) {
        lastLocation = location;
    }

    @Nullable
    public static synchronized Location getCachedLocation(@NonNull final Context context){
        if(AdUtils.isConnected(context)){
            if(lastLocation == null){
                lastLocation = loadLastLocation(context);
            }
            return lastLocation;
        }else{
            //Not connected, don't return stored location
            new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
                @Override
                public void run(Void v) {
                    //We're offline, flush location
                    ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
                    if (sdk != null) {
                        LocationStore prefs = sdk.getLocationSettings(context);
                        prefs.edit(context).clear().apply();
                    }
                    setCachedLocation(null);
                }
            });
            return null;
        }

    }

    /**
     * Same lazy load as getCachedLocation, but without the connectivity check or the offline
     * flush.
     */
    public static synchronized void preloadLocation(@NonNull final Context context){
        if(lastLocation == null){
            lastLocation = loadLastLocation(context);
        }
    }

    private int getForegroundInterval() {
        // The normal intervals apply while the battery level is above batteryThreshold, otherwise
        // the low-battery ones.
        return batteryLevel > batteryThreshold ? foregroundInterval : foregroundLowBatteryInterval;
    }

    private int getBackgroundInterval() {
        return batteryLevel > batteryThreshold ? backgroundInterval : backgroundLowBatteryInterval;
    }

    @Override
    public boolean load(Context context, AdConfig config, AdvertisingId advId, long timestamp, Listener<Response, LocationService.Request> callback) {
        start(context, config, timestamp, callback);
        return true;
    }

    private void start(Context context, AdConfig config, long timestamp, Listener<Response, Request> callback) {
        this.callback = callback;
        this.reportConfig = config.getAdSdk().locationConfig;
        init(context, config, timestamp);
        // Passes the batteryThreshold already set in init, so the battery value is kept.
        applyConfig(config.getLocation(), batteryThreshold);
        // restart builds settings from the fields just set, so it has to follow applyConfig.
        restart();
    }

    private void init(Context context, AdConfig config, long timestamp) {
        this.context = context;
        this.batteryThreshold = config.getBattery().getBatteryThreshold();
        this.timestamp = timestamp;
        this.batteryLevel = AdUtils.getBatteryLevel(context);
    }

    @Override
    public synchronized void onLocation(Location loc, boolean outdated) {
        if(!outdated){
            loc = fixTime(loc);
        }
        saveLastLocation(context, loc);
        setCachedLocation(AdUtils.correctTime(loc));
        if (callback != null) {
            if (reportConfig != null && reportConfig.getEnabled() && !skipUpload) {
                ModuleFactory.schedule(context, timestamp, reportConfig);
            }
            callback.onResult(new Response());
        }
    }

    @Override
    public void onFailure() {
        // Read into a local so the null check and the call see the same listener.
        Listener<Response, Request> callback = this.callback;
        if(callback != null){
            callback.onResult(new Request());
        }
    }

    @Override
    public int getType() {
        // Equals the settings key under which IntervalLocationProvider stores the next delay.
        return 1001;
    }

    /**
     * Empty marker types: Response signals a delivered location and Request signals a failure.
     */
    static class Request implements ConfigCallback {
    }

    static class Response implements ConfigObserver {
    }

}
