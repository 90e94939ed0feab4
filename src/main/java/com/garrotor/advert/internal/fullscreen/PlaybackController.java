/*
 * Contract for fullscreen video handling behind VideoWebChromeClient: show and clear the custom
 * view, attach it to the fullscreen fragment, exit and pause.
 */
package com.garrotor.advert.internal.fullscreen;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Defines methods that control the video display mode.
 */
public interface PlaybackController {

    void showCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback);

    void clearCustomView();

    boolean attachToHost(FullscreenVideoFragment fullscreenVideoFragment);

    void exitFullscreen();

    void pauseVideo();
}
