/*
 * Turns broadcasts into SDK work, but only when the SDK is on and developer mode is off. Boot
 * actions schedule jobs through JobTypes, and actions with the "verve_job_" prefix are handed to
 * VerveSupportIntentService through JobScheduler.
 */
package com.garrotor.advert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.JobScheduler;

public final class VerveSupportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null || !VerveAdSDK.isOn(context)) {
            return;
        }

        if (AdUtils.isDeveloperMode(context)) {
            return;
        }

        final String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // This is a substring match, so android.intent.action.BOOT_COMPLETED and any other action
        // containing that text take this branch. This check runs before the prefix check.
        if (action.contains("BOOT_COMPLETED")) {
            JobTypes.scheduleJobs(context, false, 4000, 60000L);
        } else if (action.startsWith("verve_job_")) {
            final Intent i = new Intent(context, VerveSupportIntentService.class);
            i.setAction(action);

            JobScheduler.getInstance().startTask(context, i);
        }
    }
}
