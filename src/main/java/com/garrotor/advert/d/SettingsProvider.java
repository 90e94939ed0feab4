/*
 * Concrete factory that adds the SDK, media and core stores from ExtendedFactory to the ten stores
 * inherited from BaseFactory, using the same weak-reference caching. It declares its own resolve
 * helper because BaseFactory's is private and not visible to subclasses.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class SettingsProvider extends BaseFactory implements ExtendedFactory {


    public SettingsProvider(@NonNull Context context) {
        super(context);
    }
    
    private BaseSettings<?> resolve(WeakReference<BaseSettings<?>> ref) {
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * These three caches are separate from BaseFactory's fields; each starts null and is filled on
     * its first request.
     */
    private WeakReference<BaseSettings<?>> sdkCache;

    private WeakReference<BaseSettings<?>> mediaCache;

    private WeakReference<BaseSettings<?>> coreCache;

    @Override
    public SdkSettings getSdkSettings(@NonNull Context context) {
        // A first call or a cleared reference builds a new instance from this context; on a hit
        // the context argument is ignored.
        SdkSettings pref = (SdkSettings) resolve(sdkCache);
        if (pref == null) {
            sdkCache = new WeakReference<BaseSettings<?>>(pref = new SdkSettings(context));
        }
        return pref;
    }

    @Override
    public MediaSettings getMediaSettings(Context context) {
        // Unlike the other two getters, the context parameter has no @NonNull annotation, but it
        // is passed straight to the MediaSettings constructor on a miss.
        MediaSettings pref = (MediaSettings) resolve(mediaCache);
        if (pref == null) {
            mediaCache = new WeakReference<BaseSettings<?>>(pref = new MediaSettings(context));
        }
        return pref;
    }

    @Override
    public CoreSettings getCoreSettings(@NonNull Context context) {
        CoreSettings pref = (CoreSettings) resolve(coreCache);
        if (pref == null) {
            coreCache = new WeakReference<BaseSettings<?>>(pref = new CoreSettings(context));
        }
        return pref;
    }
}
