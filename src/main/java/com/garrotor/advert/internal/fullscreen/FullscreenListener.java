package com.garrotor.advert.internal.fullscreen;

/**
 * Receives notifications when fullscreen is entered and exited.
 */
public interface FullscreenListener {
    /**
     * Called when fullscreen is enabled.
     */
    void onEnter();

    /**
     * Called when fullscreen is disabled.
     */
    void onExit();
}
