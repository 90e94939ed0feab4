package com.garrotor.advert.internal;

import com.garrotor.advert.AdError;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;

/**
 * Maps a Verve ad error to the Google Mobile Ads error code that a custom event reports.
 */
public final class AdErrorMapper {

    private AdErrorMapper() {
    }

    /**
     * An ad server that can't be reached or answers an error is a network error; anything else
     * is internal.
     */
    public static int map(AdError error) {
        // Only the direct cause is checked, so an IOException wrapped in another exception maps to
        // internal. A null error throws.
        return error.getCause() instanceof IOException ? AdRequest.ERROR_CODE_NETWORK_ERROR : AdRequest.ERROR_CODE_INTERNAL_ERROR;
    }
}
