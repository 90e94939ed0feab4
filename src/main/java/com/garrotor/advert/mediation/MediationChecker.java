package com.garrotor.advert.mediation;

import android.Manifest;
import android.content.Context;

import com.garrotor.advert.AdLog;
import com.garrotor.advert.R;
import com.garrotor.advert.internal.AdUtils;

/**
 * Checks, when an outside ad SDK calls an adapter, that the app gives the advert SDK what its ads
 * need, and logs what is missing.
 */
final class MediationChecker {

    /**
     * Every check logs an error for each of these permissions that is missing.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    private MediationChecker() {
    }

    /**
     * Errors are only logged and nothing is returned, so the adapter goes on either way.
     */
    static void check(Context context, Class<?> adapterClass) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!AdUtils.hasPermission(context, permission))
                AdLog.error(context.getString(R.string.error_mediation_permissionMissing, adapterClass.getSimpleName(), permission));
        }
    }
}
