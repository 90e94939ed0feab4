package com.belronor.android.framework.app.utils;

import android.content.Context;

import com.garrotor.advert.JobTypes;
import com.garrotor.advert.collectors.ReportRegistry;
import com.garrotor.advert.internal.AdUtils;

/**
 * Starts the advert SDK for the app.
 */
public final class WSIVerveAds {

    private WSIVerveAds() {
    }

    /**
     * Turns the SDK on and schedules its support jobs; jobs already scheduled are kept, so calling
     * it again changes nothing.
     */
    public static void start() {
        // The SDK's own application context, so no caller context is needed.
        Context context = AdUtils.getAppContext();

        // The mode is written before the jobs are scheduled.
        ReportRegistry.getFactory(context).getSupportSettings(context).edit(context).setSdkMode(1).apply();
        JobTypes.scheduleJobs(context, false, 4000, 60000L);
    }
}
