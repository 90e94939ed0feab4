package com.garrotor.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.fullscreen.AdLoader;
import com.garrotor.advert.internal.fullscreen.AdWebView;
import com.garrotor.advert.internal.fullscreen.RendererCrashListener;
import com.garrotor.advert.internal.mraid.MraidController;

/**
 * A banner ad. It asks the ad server for an ad of its keyword and size and shows the ad's markup.
 * It needs an Activity as its context, and follows that activity's resume, pause and destroy.
 */
public class AdView extends FrameLayout implements RendererCrashListener, Application.ActivityLifecycleCallbacks {
    private final AdWebView webView;
    private final MraidController controller;
    private String keyword;
    private AdSize adSize;
    private AdListener adListener;
    private AdLoader pendingRequest;

    /**
     * The context must be an Activity: it is cast for the web view and the lifecycle callbacks,
     * and anything else throws ClassCastException.
     */
    public AdView(Context context) {
        super(context);
        webView = new AdWebView((Activity) context);
        controller = new MraidController(webView, this);
        controller.setPageFinishedListener(new Runnable() {
            @Override
            public void run() {
                // Read when the page finishes, so a listener set later still hears it.
                if (adListener != null) {
                    adListener.onAdPageFinished();
                }
            }
        });
        addView(webView);
        // Banner until setAdSize is called; this also sizes the web view, so the web view must
        // already exist.
        setAdSize(AdSize.BANNER);
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void setAdKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        // Centred at its pixel size, e.g. BANNER is 320 by 50 dp.
        webView.setLayoutParams(new LayoutParams(AdUtils.dpToPx(getContext(), adSize.getWidth()),
                AdUtils.dpToPx(getContext(), adSize.getHeight()), Gravity.CENTER));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdClickedListener(AdClickedListener listener) {
        controller.setAdClickedListener(listener);
    }

    public void setMraidListener(MRAIDListener listener) {
        controller.setMraidListener(listener);
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener listener) {
        controller.setOnLeaveAppListener(listener);
    }

    /**
     * Asks for an ad; a request still pending is cancelled.
     */
    public void requestAd(AdRequest request) {
        // Cancelled first so an older answer cannot load over this one.
        cancelAdRequest();
        // Mediated requests do not save the banner configuration.
        if (!request.isMediated()) {
            IntegrationStore.getInstance().saveVerveConfiguration(getContext(), "banner", keyword, adSize.toString());
        }
        pendingRequest = AdLoader.load(request, keyword, adSize, new AdLoader.Callback() {
            @Override
            public void onAdLoaded(AdResponse response) {
                // Cleared before calling out, so a listener that starts a new request does not
                // cancel a finished one.
                pendingRequest = null;
                // The ad is loaded before the listener hears of it.
                controller.load(response.getAd(), AdLoader.getPortalUrl());
                if (adListener != null) {
                    adListener.onAdLoaded(response);
                }
            }

            @Override
            public void onNoAdReturned(AdResponse response) {
                pendingRequest = null;
                if (adListener != null) {
                    adListener.onNoAdReturned(response);
                }
            }

            @Override
            public void onAdError(AdError error) {
                pendingRequest = null;
                if (adListener != null) {
                    adListener.onAdError(error);
                }
            }
        });
    }

    /**
     * A cancelled request calls no listener.
     */
    public void cancelAdRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
    }

    /**
     * A web view in fullscreen keeps running.
     */
    public void pause() {
        webView.pauseIfNotFullscreen();
    }

    public void resume() {
        webView.resumeIfPaused();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Callbacks come for every activity in the app; only this view's own activity acts.
        if (activity == getContext()) {
            resume();
            webView.onLifecycleStart();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == getContext()) {
            pause();
            webView.onLifecycleStop();
        }
    }

    /**
     * The ad stops following its activity; its tracking stops and its web view is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == getContext()) {
            // Unregistered so the application no longer holds this view after its activity ends.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            webView.stopAllTracking();
        }
    }

    /**
     * Not followed: only resume, pause and destroy matter here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * A web view whose renderer is gone cannot be used again: it is taken out and destroyed, and
     * the ad stops following its activity.
     */
    @Override
    public void onRendererCrashed() {
        // Cancelled first so a late answer does not load into the destroyed web view.
        cancelAdRequest();
        removeView(webView);
        webView.destroy();
        ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
