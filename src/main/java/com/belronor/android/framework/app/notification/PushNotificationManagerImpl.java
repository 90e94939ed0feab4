package com.belronor.android.framework.app.notification;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.location.WSIAppLocationsSettings;
import com.belronor.android.framework.app.settings.location.WSILocation;
import com.belronor.android.framework.log.ALog;

/**
 * The app's push notifications: registers the followed location for them.
 */
public class PushNotificationManagerImpl {

    private final WSIApp mWsiApp;

    public PushNotificationManagerImpl(WSIApp wsiApp) {
        mWsiApp = wsiApp;
    }

    /**
     * Registers the current location for push notifications; with no current location there is
     * nothing to register. No push server is part of this code, so the registration is logged.
     */
    public void doRegisterLocationForPushNotification() {
        // Read on each call, so a location set after construction is used.
        final WSILocation location = mWsiApp.getSettingsManager()
                .getSettings(WSIAppLocationsSettings.class).getCurrentLocation();
        if (location != null) {
            // The description includes the country; empty parts are left out.
            ALog.i.tagMsg(this, "register location for push notification: ", location.getLongDescription(true));
        }
    }
}
