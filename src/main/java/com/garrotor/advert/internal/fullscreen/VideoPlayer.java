package com.garrotor.advert.internal.fullscreen;

import android.media.MediaPlayer;

/**
 * A web view's video player as the fullscreen video activity drives it.
 */
public interface VideoPlayer {
    /**
     * Shows the player's video in the activity.
     *
     * @return false if there is no video to show
     */
    boolean attach(FullscreenVideoFragment fragment);

    /**
     * The fragment passes itself and detaches only after any custom view is hidden.
     */
    void detach(FullscreenListener listener);

    Host getHost();

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setFullscreenListener(FullscreenListener listener);

    /**
     * When this is true, the fragment calls onHideCustomView before detaching.
     */
    boolean isCustomViewShown();

    void onHideCustomView();

    void pause();

    /**
     * Ends the fullscreen playback.
     */
    void release();
}
