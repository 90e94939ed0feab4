package com.garrotor.advert.internal.fullscreen;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Fullscreen controller that cancels the video player hook's timer before opening the video in
 * fullscreen.
 */
public class MidPlaybackController extends LegacyPlaybackController {

    public MidPlaybackController(VideoWebChromeClient webChromeClient) {
        super(webChromeClient);
    }

    /**
     * Cancels the timer before calling the standard implementation.
     */
    @Override
    public void showCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        // The timer is cancelled even when the parent then ignores the view or ends an open
        // session.
        VideoPlayerHook.getInstance().cancelTimer();

        // Storing the view, the rule for a second show and starting the activity all stay in
        // LegacyPlaybackController.
        super.showCustomView(customView, customViewCallback);
    }
}
