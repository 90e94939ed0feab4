/*
 * Records each next-cycle delay, as a long, in the SDK settings; when SdkReflector finds no SDK
 * instance, the delay is not stored.
 */
package com.garrotor.advert.location;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garrotor.advert.d.ExtendedFactory;

abstract class IntervalLocationProvider extends AbstractLocationProvider {

    IntervalLocationProvider(@NonNull ProviderSettings settings, LocationCallback listener, Context context) {
        super(settings, listener, context);
    }

    @Override
    protected void scheduleNext(long delay) {
        ExtendedFactory sdk = SdkReflector.getSdkInstance(context);
        if (sdk != null) {
            // 1001 is the location loader type
            sdk.getSdkSettings(context).edit(context).putLong(String.valueOf(1001), delay, false).apply();
        }
    }

}
