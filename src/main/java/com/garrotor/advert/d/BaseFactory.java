/*
 * Hands out one settings object per preference store, creating it on first request and caching it
 * behind a weak reference. Once no caller holds the object it can be garbage-collected, and the
 * next request builds a new one. Every getter follows the same steps: resolve its own field, cast
 * the result, and on a miss construct a new instance and store it. The constructor calls
 * SecureCipherBase.init with the context before any settings object is built. No locking is used,
 * so two threads that miss at the same time each build an instance and the later assignment stays
 * in the field.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garrotor.advert.collectors.SecureCipherBase;

import java.lang.ref.WeakReference;

abstract class BaseFactory implements SettingsFactory {

    /**
     * One weak reference per store. Each is null until the first request, and the garbage
     * collector may clear its referent at any time after the last strong reference is gone.
     */
    private WeakReference<BaseSettings<?>> adCache;

    private WeakReference<BaseSettings<?>> sessionCache;

    private WeakReference<BaseSettings<?>> supportCache;

    private WeakReference<BaseSettings<?>> configCache;

    private WeakReference<BaseSettings<?>> locationCache;

    private WeakReference<BaseSettings<?>> locationRetryCache;

    private WeakReference<BaseSettings<?>> apiCache;

    private WeakReference<BaseSettings<?>> adminCache;

    private WeakReference<BaseSettings<?>> demographicsCache;

    private WeakReference<BaseSettings<?>> splashCache;

    public BaseFactory(@NonNull final Context context) {
        // Runs inside the factory's constructor, so it completes before any getter can create a
        // settings object. The factory does not keep this context.
        SecureCipherBase.init(context);
    }


    /**
     * Returns null when the reference was never set or has been cleared. ref.get() is called
     * twice, so a referent cleared between the check and the return also gives null, and the
     * caller then builds a new object.
     */
    private BaseSettings<?> resolve(WeakReference<BaseSettings<?>> ref) {
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        return null;
    }
	
    @Override
    public AdvertSettings getAdSettings(@NonNull Context context) {
        // On a hit, the context argument is ignored and the object built from an earlier call's
        // context is returned. On a miss, a new AdvertSettings is built from this context.
        AdvertSettings pref = (AdvertSettings) resolve(adCache);
        if (pref == null) {
            // The assignment inside the constructor argument also keeps pref as a strong local
            // reference, so the new object cannot be collected before it is returned.
            adCache = new WeakReference<BaseSettings<?>>(pref = new AdvertSettings(context));
        }
        return pref;
    }

    @Override
    public SessionSettings getSessionSettings(@NonNull Context context) {
        SessionSettings pref = (SessionSettings) resolve(sessionCache);
        if (pref == null) {
            sessionCache = new WeakReference<BaseSettings<?>>(pref = new SessionSettings(context));
        }
        return pref;
    }

    @Override
    public SupportSettings getSupportSettings(@NonNull Context context) {
        SupportSettings pref = (SupportSettings) resolve(supportCache);
        if (pref == null) {
            supportCache = new WeakReference<BaseSettings<?>>(pref = new SupportSettings(context));
        }

        return pref;
    }

    @Override
    public ConfigSettings getConfigSettings(@NonNull Context context) {
        ConfigSettings pref = (ConfigSettings) resolve(configCache);
        if (pref == null) {
            configCache = new WeakReference<BaseSettings<?>>(pref = new ConfigSettings(context));
        }
        return pref;
    }

    /**
     * The cast and the created type must match the type stored in locationCache, or a
     * ClassCastException follows on the next hit.
     */
    @Override
    public LocationStore getLocationSettings(@NonNull Context context) {
        LocationStore pref = (LocationStore) resolve(locationCache);
        if (pref == null) {
            locationCache = new WeakReference<BaseSettings<?>>(pref = new LocationStore(context));
        }
        return pref;
    }

    /**
     * The cast and the created type must match what locationRetryCache holds.
     */
    @Override
    public LocationRetrySettings getLocationRetrySettings(@NonNull Context context) {
        LocationRetrySettings pref = (LocationRetrySettings) resolve(locationRetryCache);
        if (pref == null) {
            locationRetryCache = new WeakReference<BaseSettings<?>>(pref = new LocationRetrySettings(context));
        }
        return pref;
    }

    @Override
    public ApiSettings getApiSettings(@NonNull Context context) {
        ApiSettings pref = (ApiSettings) resolve(apiCache);
        if (pref == null) {
            apiCache = new WeakReference<BaseSettings<?>>(pref = new ApiSettings(context));
        }
        return pref;
    }

    @Override
    public AdminSettings getAdminSettings(@NonNull Context context) {
        AdminSettings pref = (AdminSettings) resolve(adminCache);
        if (pref == null) {
            adminCache = new WeakReference<BaseSettings<?>>(pref = new AdminSettings(context));
        }
        return pref;
    }

    @Override
    public DemographicsSettings getDemographicsSettings(@NonNull Context context) {
        // Same pattern as the other getters: the cast must match the type this method stores in
        // demographicsCache.
        DemographicsSettings pref = (DemographicsSettings) resolve(demographicsCache);
        if (pref == null) {
            demographicsCache = new WeakReference<BaseSettings<?>>(pref = new DemographicsSettings(context));
        }
        return pref;
    }

    @Override
    public SplashAdSettings getSplashAdSettings(@NonNull Context context) {
        SplashAdSettings pref = (SplashAdSettings) resolve(splashCache);
        if (pref == null) {
            splashCache = new WeakReference<BaseSettings<?>>(pref = new SplashAdSettings(context));
        }
        return pref;
    }
}
