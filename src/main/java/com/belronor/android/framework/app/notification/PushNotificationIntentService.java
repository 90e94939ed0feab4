/*
 * Background work service for push notifications. Each queued intent whose action is the
 * register-location constant is handed to the app's push-notification manager, which is looked up
 * once in onCreate before any work runs; other actions are logged and dropped.
 */
package com.belronor.android.framework.app.notification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.log.ALog;

@SuppressLint("Registered")
public class PushNotificationIntentService extends JobIntentService {

    public static final String INTENT_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION =
            "register_location_for_push_notification";

    private WSIApp mWsiApp;
    private PushNotificationManagerImpl mPushNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        mWsiApp = WSIApp.from(getApplication());
        ALog.d.tagMsg(this, "onCreate :: wsiApp = ", mWsiApp);
        mPushNotificationManager = mWsiApp.getPushNotificationManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ALog.d.tagMsg(this, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // The superclass call queues the intent for onHandleWork, but its result is replaced.
        // Where the service runs as a started service, the system then redelivers the intent if
        // the process dies before the work finishes.
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        ALog.d.tagMsg(this, "onHandleIntent :: start action = ", action);
        
        if (INTENT_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION.equals(action)) {
            mPushNotificationManager.doRegisterLocationForPushNotification();
        }
    }
}
