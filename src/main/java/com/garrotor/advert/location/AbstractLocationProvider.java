/*
 * Runs one location collection cycle at a time on its own handler thread and reports the result to
 * a LocationCallback. start() launches a LocationCollector whose looper runs the subclass's
 * requestLocation(). Subclasses add fixes to that collector until the timeout, or cancelIfStale
 * when the collection window is 0 or less, calls finish(). finish() picks the most accurate fix
 * and delivers it. deliver() measures the distance to the persisted stored location, passes the
 * resulting delay to scheduleNext, and only then notifies the callback. When offline, or when
 * requestLocation throws, the last known location is reported with the base interval instead.
 */
package com.garrotor.advert.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrotor.advert.AsyncRunner;
import com.garrotor.advert.BackgroundChecker;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.d.LocationRetrySettings;
import com.garrotor.advert.d.ExtendedFactory;
import com.garrotor.advert.d.LocationRetryEditor;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class AbstractLocationProvider {

    /**
     * Cleared by stop(); every use reads it into a local first, so a concurrent stop cannot null
     * it between the check and the call.
     */
    private LocationCallback listener;

    protected final Context context;

    ProviderSettings settings;
    /**
     * The current collection thread, or null once deliver or stop has ended it.
     */
    LocationCollector collector;
    /**
     * Guards start() against overlapping cycles; deliver and finishWithLastLocation reset it after
     * reporting.
     */
    private boolean started;

    /**
     * Read once at construction; LocationManagerProvider checks it before using the GPS provider.
     */
    final boolean hasFinePermission;

    AbstractLocationProvider(@NonNull ProviderSettings settings, LocationCallback listener, Context context) {
        hasFinePermission = AdUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        this.settings = settings;
        this.listener = listener;
        this.context = context;
        // A provider built while in the foreground clears the persisted retry counter, so the
        // back-off starts again from the base interval.
        if (!BackgroundChecker.isAppInBackground()) {
            resetRetries();
        }
        // Called last so the fields above are set; LocationManagerProvider's onInit starts the
        // first cycle from here.
        onInit();
    }

    private void notifyLocation(Location location, boolean cached) {
        LocationCallback listener = this.listener;
        if (listener != null) {
            listener.onLocation(location, cached);
        }
    }

    private void notifyFailure() {
        LocationCallback listener = this.listener;
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * In the background the backgroundInterval is used, otherwise foregroundInterval.
     */
    protected int getBaseInterval() {
        return BackgroundChecker.isAppInBackground() ? this.settings.backgroundInterval : this.settings.foregroundInterval;
    }

    /**
     * Resets the retry counter and, if retries were active, flushes the stored locations.
     */
    private void resetRetries() {
        // The persisted retry settings are edited on an AsyncRunner rather than the caller's
        // thread; a missing SDK instance or settings object leaves them untouched.
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void v) {
                ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
                if (sdk != null) {
                    LocationRetrySettings adSettings = sdk.getLocationRetrySettings(context);
                    if (adSettings != null) {
                        LocationRetryEditor editor = adSettings.edit(context);
                        editor.setCounter(0);
                        if (adSettings.isActive()) {
                            //Flush stored locations only if there were retries
                            LocationService.flushStored(context, sdk);
                            editor.setActive(false);
                        }
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Returns the delay until the next location request.
     * While the location stays within the distance threshold, the delay grows by a
     * Fibonacci back-off counted in minutes, up to the maximum number of retries.
     *
     * @param distance Distance between the stored location and the current location
     * @param location Current location retrieved
     * @param first    <i>true</i> if no location was stored yet
     * @return Delay for the next location request
     */
    private synchronized int computeDelay(float distance, Location location, boolean first) {
        int base = getBaseInterval();
        if (location == null) {
            //No location, return the base interval
            return base;
        }
        if (first) {
            //First location found, store it right away
            LocationService.saveStoredLocation(context, location);
            return base;
        }
        if (distance > this.settings.distanceThreshold) {
            //Moved beyond the threshold, reset the retries
            resetRetries();
            return base;
        }
        // Example with a 420000 ms base and maxRetries 10: the counter goes 0 to 1 on the first
        // still reading, giving 420000 + fibonacci(1) * 60000 = 480000; the fourth reading raises
        // it to 4, giving 420000 + 3 * 60000 = 600000. Once the counter reaches maxRetries it
        // stops rising, and so does the delay.
        int multiplier = 0;
        // Without an SDK instance the multiplier stays 0 and only the base interval is returned.
        ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
        if (sdk != null) {
            LocationRetrySettings adSettings = sdk.getLocationRetrySettings(context);
            LocationRetryEditor editor = adSettings.edit(context);
            editor.setActive(true);
            int counter = adSettings.getCounter();
            // A zero counter marks the first reading of a still stretch, so this fix becomes the
            // new reference point for later distances.
            if (counter == 0) {
                LocationService.saveStoredLocation(context, location);
            }
            if (counter < this.settings.maxRetries) {
                counter++;
                editor.setCounter(counter);
            }
            editor.apply();
            multiplier = fibonacci(counter);
        }
        //Base interval plus the back-off in minutes
        return base + (multiplier * 60 * 1000);
    }

    /**
     * A negative configured duration falls back to defaultDuration.
     */
    private synchronized int getCollectionDuration() {
        int duration;
        if (BackgroundChecker.isAppInBackground()) {
            duration = this.settings.backgroundDuration;
        } else {
            duration = this.settings.foregroundDuration;
        }
        return duration < 0 ? this.settings.defaultDuration : duration;
    }

    /**
     * A result of 0 or less, as under doze, makes cancelIfStale end a cycle on its first fix and
     * makes scheduleTimeout fall back to 5000 ms.
     */
    private int getDelay() {
        return AdUtils.isDozing(context) ? 0 : getCollectionDuration();
    }

    void start() {
        // A second call while a cycle is running is ignored.
        if (started) {
            return;
        }
        started = true;
        if (AdUtils.isConnected(context)) {
            // requestLocation runs on the collector's thread once its looper is prepared, so
            // listeners registered against that looper deliver there.
            startCollector(new Job() {
                @Override
                public void run() {
                    try {
                        requestLocation();
                    } catch (Exception e) {
                        //Requesting updates failed, fall back to the last known location
                        finishWithLastLocation();
                    }
                }
            });
        } else {
            finishWithLastLocation();
        }
    }

    private void finishWithLastLocation() {
        LocationCollector collector = this.collector;
        if (collector != null) {
            collector.quit();
        }
        Location loc = getLastKnownLocation();
        // The next delay is kept before the callback hears the result, as in deliver.
        scheduleNext(getBaseInterval());
        if (loc != null) {
            notifyLocation(loc, false);
        } else {
            notifyFailure();
        }
        // Lets the next start() begin a new cycle.
        started = false;
    }

    /**
     * Quits any previous collector before replacing it, so its timeout and updates stop.
     */
    private synchronized void startCollector(@NonNull Job job) {
        if (collector != null) {
            collector.quit();
        }
        try {
            // The random number only varies the thread name between cycles.
            collector = new LocationCollector("VLHT[" + Math.abs(new Random().nextInt()) + "]", job);
            collector.start();
        } catch (OutOfMemoryError e) {
            //Missed tracking location
            System.gc();
            cancelIfStale();
        }
    }

    // private stuff

    private int fibonacci(int n) {
        if (n <= 0) {
            return 0;
        } else if (n == 1 || n == 2) {
            return 1;
        } else {
            return fibonacci(n - 1) + fibonacci(n - 2);
        }
    }

    // abstract methods

    protected abstract void scheduleNext(long delay);

    /**
     * Runs inside this class's constructor, before any field initializers of the subclass have
     * run.
     */
    protected abstract void onInit();

    /**
     * Runs on the collector thread; a thrown exception ends the cycle with the last known
     * location.
     */
    protected abstract void requestLocation() throws Exception;

    /**
     * Called from finish and stop to unregister whatever requestLocation registered.
     */
    protected abstract void stopUpdates();

    /**
     * May return null; finish and finishWithLastLocation then report a failure.
     */
    protected abstract Location getLastKnownLocation();

    /**
     * Ends the current cycle early when the collection window is 0 or less; listeners call it
     * after each fix, so under doze the first fix finishes the cycle.
     */
    void cancelIfStale() {
        if (collector != null && getDelay() <= 0) {
            collector.cancelTimeout();
            collector.finish();
        }
    }

    /**
     * Dropping the listener means a cycle that is already finishing on the collector thread
     * reports nothing.
     */
    public void stop() {
        LocationCollector collector = this.collector;
        if (collector != null) {
            collector.quit();
            this.collector = null;
        }
        listener = null;
        stopUpdates();
    }

    // Inner classes

    static class ProviderSettings {
        /**
         * Milliseconds between cycles; LocationService fills these with battery-dependent values.
         */
        int foregroundInterval;
        int backgroundInterval;
        /**
         * Collection window in milliseconds; a negative foreground or background value is replaced
         * by defaultDuration.
         */
        int defaultDuration;
        int foregroundDuration;
        int backgroundDuration;
        /**
         * In meters: moving farther than this from the stored location resets the back-off.
         */
        int distanceThreshold;
        /**
         * Upper bound for the persisted retry counter that feeds fibonacci.
         */
        int maxRetries;
        /**
         * Selects which provider LocationManagerProvider reads, with separate foreground and
         * background values.
         */
        @IntRange(from = 0, to = 2)
        int foregroundSource;
        @IntRange(from = 0, to = 2)
        int backgroundSource;
    }

    interface Job {
        void run();
    }

    /**
     * One collection cycle: a HandlerThread whose looper receives location updates and also runs
     * the timeout that ends the cycle.
     */
    class LocationCollector extends HandlerThread {
        /**
         * Fixes gathered during this cycle; deliver clears them.
         */
        private final CopyOnWriteArrayList<Location> locations = new CopyOnWriteArrayList<>();
        private Job job;
        private TimeoutTask timeoutTask;
        private Handler handler;

        LocationCollector(String name, @NonNull Job job) {
            super(name);
            this.job = job;
            timeoutTask = new TimeoutTask();
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The timeout is posted before the job, so the cycle still ends if requestLocation
            // never yields a fix.
            scheduleTimeout();
            // A collector quit before its looper started has no job left to run.
            Job job = this.job;
            if (job != null) {
                job.run();
            }
        }

        /**
         * Example: fixes with accuracies of 30 m, none and 12 m choose the 12 m fix. A fix without
         * accuracy is never chosen, and if none qualifies the last known location is used.
         */
        synchronized void finish() {
            stopUpdates();
            Location best = null;
            for (Location location : locations) {
                if (location != null && location.hasAccuracy()
                        && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
            if (best == null) {
                best = getLastKnownLocation();
            }
            deliver(best);
        }

        /**
         * With no stored location the distance is 0 and first is true, so computeDelay stores this
         * fix and returns the base interval.
         */
        private synchronized void deliver(@Nullable Location location) {
            Location stored = LocationService.getStoredLocation(context);
            float distance = (stored == null || location == null) ? 0.f : location.distanceTo(stored);
            // The stored location is read before computeDelay may overwrite it
            scheduleNext(computeDelay(distance, location, (stored == null)));
            // Cleared before the callback runs, so a callback that calls start() begins a fresh
            // cycle.
            AbstractLocationProvider.this.started = false;
            locations.clear();
            // Read once so a stop() on another thread cannot clear it between check and call.
            LocationCallback callback = AbstractLocationProvider.this.listener;
            if (callback != null) {
                if (location != null) {
                    callback.onLocation(location, false);
                } else {
                    callback.onFailure();
                }
            }
            quit();
            // After this, cancelIfStale and the listeners see no collector and ignore late fixes.
            collector = null;
        }

        synchronized void addLocation(Location location) {
            if (locations != null) {
                locations.add(location);
            }
        }

        @Override
        public boolean quit() {
            job = null;
            // Cancelling the timeout first stops TimeoutTask from calling finish on a collector
            // that has quit.
            cancelTimeout();
            return super.quit();
        }

        /**
         * With the default 5000 ms window the cycle lasts five seconds; a window of 0 or less also
         * uses 5000 ms, as a fallback timeout.
         */
        private synchronized void scheduleTimeout() {
            handler = new Handler(getLooper());
            int delay = getDelay();
            if (delay <= 0) {
                delay = 5000;
            }
            if (handler != null && timeoutTask != null) {
                handler.postDelayed(timeoutTask, delay);
            }
        }

        /**
         * The task is both flagged and removed from the queue, so a run already dequeued does
         * nothing; once it is nulled, scheduleTimeout cannot post it again.
         */
        synchronized void cancelTimeout() {
            if (timeoutTask != null) {
                timeoutTask.cancel();
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                timeoutTask = null;
            }
            handler = null;
        }

        private class TimeoutTask implements Runnable {

            /**
             * Volatile because cancel and run are called from different threads.
             */
            private volatile boolean running = true;

            @Override
            public void run() {
                if (running) {
                    finish();
                }
            }

            public void cancel() {
                running = false;
            }
        }
    }

}
