/*
 * Implements the analytics provider interface without doing anything. canHandle refuses every
 * event and each callback has an empty body, so nothing is sent anywhere.
 */
package com.belronor.android.framework.app.analytics;

import android.content.Context;

import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.wxlib.utils.StringURL;

/*
 * Twitter analytics provider
 *
 */
public class TwitterAnalyticsProvider implements IAnalyticsProvider {

    @Override
    public void reportAppAndOSVersion(String appVersion) {
        // not used
    }

    @Override
    public boolean canHandle(IApplicationEvent event) {
        // Returning false means this provider accepts no event. If a dispatcher checks canHandle
        // first, the event handlers below are never reached.
        return (false);
    }

    @Override
    public void onEvent(AnalyticEvent event, String[] params) {
    }

    @Override
    public void onPageOpen(IApplicationEvent event, Navigator.NavigationAction navigationAction) {
    }

    @Override
    public void onError(String errorActivityTag, String errorMessage, Throwable throwable) {
    }

    /**
     * Session start and end are ignored, so no context is held.
     */
    @Override
    public void onStartSession(Context context) {

    }

    @Override
    public void onEndSession(Context context) {
    }

    @Override
    public void onVideoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds) {

    }

    @Override
    public void onVideoAutoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds) {

    }

    @Override
    public void onLayerSelection(String labelValue, boolean isEnabled) {

    }

    @Override
    public void onRSSItemOpened(StringURL itemUrl, String itemTag) {

    }
}
