/*
 * Extends SettingsFactory with getters for three more stores: SDK, core and media settings.
 */
package com.garrotor.advert.d;

import android.content.Context;

public interface ExtendedFactory extends SettingsFactory {

    SdkSettings getSdkSettings(Context context);

    CoreSettings getCoreSettings(Context context);

    MediaSettings getMediaSettings(Context context);
}
