/*
 * Reacts to a refreshed Firebase instance-ID token by queueing a register-location work item on
 * the app's push-notification JobIntentService, so the registration runs as that service's
 * background work rather than inside this callback.
 */
package com.belronor.android.framework.app.notification;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belronor.android.framework.app.WSIApp;

public class PushInstanceIDListenerService extends FirebaseInstanceIdService {
	
	@Override
	public void onTokenRefresh() {
		WSIApp wsiApp = WSIApp.from(getApplication());
		Intent intentService = new Intent(wsiApp, wsiApp.getPushNotificationIntentServiceClass());
		intentService.setAction(PushNotificationIntentService.INTENT_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION);
		
		// Job id 2010 must stay the same for every enqueue of this service class.
		JobIntentService.enqueueWork(wsiApp, wsiApp.getPushNotificationIntentServiceClass(), 2010,
				 intentService);
	}
}
