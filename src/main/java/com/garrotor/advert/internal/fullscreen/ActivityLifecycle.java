package com.garrotor.advert.internal.fullscreen;

/**
 * Provides a cleaner api for handling activity lifecycle events.
 */
public interface ActivityLifecycle {
    /**
     * Each implementation decides what each callback does.
     */
    void onResume();

    /**
     * Called when the activity is paused.
     *
     * @param setByViewController
     *     An activity state flag.
     * @param finishing
     *     True if this activity is finishing.
     * @param changingConfigurations
     *     The changing configuration bitmask.
     */
    void onPause( boolean setByViewController, boolean finishing, int changingConfigurations );

    void onDestroy();
}
