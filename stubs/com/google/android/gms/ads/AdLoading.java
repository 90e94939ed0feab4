/*
 * Stand-in for the Google Mobile Ads SDK (not served here): how the stand-in's ads load. There is
 * no ad server: a valid request fills when the device is online, and the listener hears of it on
 * the main thread, as it would from the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdLoading {

    private AdLoading() {
    }

    /** Gives the listener to tell when the answer comes (null: tell nobody). */
    interface ListenerSource {
        AdListener get();
    }

    /**
     * Tells the listener that the ad loaded (after running {@code onLoaded}, if given) or why it
     * failed.
     */
    static void load(Context context, String adUnitId, Object request, final ListenerSource source,
                     final Runnable onLoaded) {
        final int errorCode;
        // A missing ad unit id fails the load here, whereas the real SDK's loadAd throws
        // IllegalStateException.
        if (TextUtils.isEmpty(adUnitId) || request == null) {
            errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
        } else {
            final ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo network = connectivity.getActiveNetworkInfo();
            errorCode = (network != null && network.isConnected()) ? -1 : AdRequest.ERROR_CODE_NETWORK_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode < 0 && onLoaded != null) {
                    onLoaded.run();
                }
                final AdListener listener = source.get();
                if (listener == null) {
                    return;
                }
                if (errorCode < 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }
}
