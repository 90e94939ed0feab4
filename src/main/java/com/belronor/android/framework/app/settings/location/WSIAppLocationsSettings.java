package com.belronor.android.framework.app.settings.location;

/**
 * The app's location settings: the location the user currently follows, if any.
 */
public class WSIAppLocationsSettings {

    /**
     * Null until set; the push manager treats null as no location.
     */
    private WSILocation mCurrentLocation;

    public WSILocation getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(WSILocation currentLocation) {
        mCurrentLocation = currentLocation;
    }
}
