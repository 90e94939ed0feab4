/*
 * Contract for getting each of the ten settings stores from a Context. BaseFactory implements it
 * with a weakly cached instance per store, so repeated calls may return the same object.
 */
package com.garrotor.advert.d;

import android.content.Context;

public interface SettingsFactory {

    AdvertSettings getAdSettings(Context context);

    SessionSettings getSessionSettings(Context context);

    SupportSettings getSupportSettings(Context context);

    ConfigSettings getConfigSettings(Context context);

    LocationStore getLocationSettings(Context context);

    LocationRetrySettings getLocationRetrySettings(Context context);

    ApiSettings getApiSettings(Context context);

    AdminSettings getAdminSettings(Context context);

    DemographicsSettings getDemographicsSettings(Context context);

    SplashAdSettings getSplashAdSettings(Context context);
}
