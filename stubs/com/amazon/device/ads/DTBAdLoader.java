/*
 * Stand-in for the header-bidding SDK (com.amazon.device.ads, not served here): asks for a
 * bid for its slot. With no bidding server here, a registered app's request for a slot with a
 * UUID gets a bid, any other fails; the answer comes on the main thread. With auto-refresh on,
 * the request repeats at that interval until stop().
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class DTBAdLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DTBAdSize mSize;
    private int mAutoRefreshSeconds;

    private DTBAdLoader() {
    }

    public void setSizes(DTBAdSize... sizes) {
        mSize = sizes.length > 0 ? sizes[0] : null;
    }

    public void setAutoRefresh(int seconds) {
        mAutoRefreshSeconds = seconds;
    }

    public void loadAd(final DTBAdCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AdRegistration.isRegistered()) {
                    callback.onFailure(new AdError("the app is not registered"));
                } else if (mSize == null || TextUtils.isEmpty(mSize.getSlotUUID())) {
                    callback.onFailure(new AdError("no slot to bid for"));
                } else {
                    callback.onSuccess(new DTBAdResponse(mSize));
                }
                if (mAutoRefreshSeconds > 0) {
                    mHandler.postDelayed(this, mAutoRefreshSeconds * 1000L);
                }
            }
        });
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public static final class Factory {

        private Factory() {
        }

        public static DTBAdLoader createAdLoader(android.content.Context context) {
            return new DTBAdLoader();
        }
    }
}
