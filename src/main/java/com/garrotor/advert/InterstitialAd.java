package com.garrotor.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garrotor.advert.collectors.IntegrationStore;
import com.garrotor.advert.internal.BaseFullscreenFragment;
import com.garrotor.advert.internal.FullscreenConstants;
import com.garrotor.advert.internal.fullscreen.AdLoader;
import com.garrotor.advert.internal.fullscreen.AdWebView;
import com.garrotor.advert.internal.fullscreen.RendererCrashListener;
import com.garrotor.advert.internal.mraid.MraidController;

/**
 * A fullscreen ad. It is requested first and shown in an {@link AdActivity} once ready; each ad
 * shows once.
 */
public class InterstitialAd {
    private final Context context;
    private String keyword;
    private FullscreenAdSize adSize = FullscreenAdSize.PHONE;
    private InterstitialAdListener listener;
    private MRAIDListener mraidListener;
    private OnLeaveApplicationListener leaveListener;
    private AdLoader pendingRequest;
    private Ad ad;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setInterstitialAdSize(FullscreenAdSize adSize) {
        this.adSize = adSize;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setMraidListener(MRAIDListener listener) {
        mraidListener = listener;
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener listener) {
        leaveListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void requestAd(AdRequest request) {
        cancelRequest();
        if (!request.isMediated()) {
            IntegrationStore.getInstance().saveVerveConfiguration(context, "interstitial", keyword, adSize.toString());
        }
        ad = null;
        pendingRequest = AdLoader.load(request, keyword, adSize, new AdLoader.Callback() {
            @Override
            public void onAdLoaded(AdResponse response) {
                pendingRequest = null;
                ad = response.getAd();
                if (listener != null) {
                    listener.onAdReady();
                }
            }

            @Override
            public void onNoAdReturned(AdResponse response) {
                pendingRequest = null;
                if (listener != null) {
                    listener.onNoAdReturned();
                }
            }

            @Override
            public void onAdError(AdError error) {
                pendingRequest = null;
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ad != null;
    }

    /**
     * Shows the ready ad full screen.
     */
    public void display() {
        if (ad != null) {
            context.startActivity(AdActivity.createIntent(context, FullscreenConstants.FULLSCREEN_INTERSTITIAL, this,
                    !(context instanceof Activity)));
        }
    }

    /**
     * Cancels a pending request and drops the ad and the listeners.
     */
    public void cleanUp() {
        cancelRequest();
        ad = null;
        listener = null;
        mraidListener = null;
        leaveListener = null;
    }

    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
    }

    /**
     * The interstitial in its activity: the ad with a close button. The ad's own MRAID close
     * closes it too.
     */
    public static class InterstitialFragment extends BaseFullscreenFragment implements MRAIDListener, RendererCrashListener {
        private InterstitialAd interstitialAd;
        private AdWebView webView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            interstitialAd = (InterstitialAd) getIntentData();
            webView = new AdWebView(activity);
            MraidController controller = new MraidController(webView, this);
            controller.setMraidListener(this);
            controller.setOnLeaveAppListener(interstitialAd.leaveListener);
            controller.load(interstitialAd.ad, AdLoader.getPortalUrl());
            interstitialAd.ad = null;

            Button close = new Button(activity);
            close.setText(R.string.verve_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            FrameLayout layout = new FrameLayout(activity);
            layout.addView(webView);
            layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            activity.setContentView(layout);
        }

        @Override
        protected void onPaused() {
            if (getActivity().isFinishing() && webView != null) {
                webView.destroy();
                webView = null;
                if (interstitialAd.listener != null) {
                    interstitialAd.listener.onAdClosed();
                }
            }
        }

        @Override
        public void onClose(MRAIDState state) {
            if (interstitialAd.mraidListener != null) {
                interstitialAd.mraidListener.onClose(state);
            }
            if (state == MRAIDState.HIDDEN) {
                getActivity().finish();
            }
        }

        @Override
        public void onStateChange(MRAIDState state) {
            if (interstitialAd.mraidListener != null) {
                interstitialAd.mraidListener.onStateChange(state);
            }
        }

        @Override
        public void onRendererCrashed() {
            getActivity().finish();
        }
    }
}
