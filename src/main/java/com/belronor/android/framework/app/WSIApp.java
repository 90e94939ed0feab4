package com.belronor.android.framework.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.belronor.android.framework.app.headlines.HeadlinesManager;
import com.belronor.android.framework.app.notification.PushNotificationIntentService;
import com.belronor.android.framework.app.notification.PushNotificationManagerImpl;
import com.belronor.android.framework.app.settings.WSIAppSettingsManager;
import com.belronor.android.framework.app.utils.WSIVerveAds;
import com.garrotor.advert.collectors.ModuleFactory;

/**
 * The app's application: starts the advert SDK and its session timing when the process starts,
 * and holds the app's settings, headlines and push notification managers.
 */
public class WSIApp extends Application {

    private final WSIAppSettingsManager mSettingsManager = new WSIAppSettingsManager();
    private final HeadlinesManager mHeadlinesManager = new HeadlinesManager();
    private PushNotificationManagerImpl mPushNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity starts, so ads and session timing are
        // running when the first screen needs them.
        WSIVerveAds.start();
        ModuleFactory.startSessions(this);
    }

    /**
     * @return the application of the given context (an Activity, a View's context or the
     *         application itself)
     */
    public static WSIApp from(Context context) {
        // The cast holds only while the manifest declares WSIApp or a subclass as the application.
        return (WSIApp) context.getApplicationContext();
    }

    public WSIAppSettingsManager getSettingsManager() {
        return mSettingsManager;
    }

    public HeadlinesManager getHeadlinesManager() {
        return mHeadlinesManager;
    }

    public Class<? extends PushNotificationIntentService> getPushNotificationIntentServiceClass() {
        return PushNotificationIntentService.class;
    }

    /**
     * Made on first use rather than in onCreate; synchronized so concurrent first calls share one
     * instance.
     */
    public synchronized PushNotificationManagerImpl getPushNotificationManager() {
        if (mPushNotificationManager == null) {
            mPushNotificationManager = new PushNotificationManagerImpl(this);
        }
        return mPushNotificationManager;
    }

    /**
     * @return the version name of the app's package, or null if it has none
     */
    public String getAppVersion() {
        try {
            // Flags 0: versionName needs no extra package info.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
