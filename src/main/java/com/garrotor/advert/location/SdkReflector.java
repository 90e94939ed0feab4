/*
 * Obtains the SDK's settings factory by calling a declared static method of the SDK class through
 * reflection, after making it accessible. A null context, a missing method, or any exception from
 * the call or the cast yields null. Every caller in this package that uses it then skips its read
 * or write.
 */
package com.garrotor.advert.location;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.d.ExtendedFactory;

import java.lang.reflect.Method;

public class SdkReflector {

    // Obtains the SDK settings factory through a hidden static method
    @Nullable
    public static ExtendedFactory getSdkInstance(@Nullable Context context) {
        ExtendedFactory result = null;
        if (context != null) {
            try {
                Method method = VerveAdSDK.class.getDeclaredMethod("al33zq", Context.class);
                method.setAccessible(true);
                result = (ExtendedFactory) method.invoke(null, context);
            } catch (Exception ignored) {}
        }
        return result;
    }

}
