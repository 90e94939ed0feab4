package com.belronor.android.framework.app;

import android.app.Application;

import com.belronor.android.framework.app.utils.WSIVerveAds;

/**
 * The app's application: starts the advert SDK when the process starts.
 */
public class WSIApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        WSIVerveAds.start();
    }
}
