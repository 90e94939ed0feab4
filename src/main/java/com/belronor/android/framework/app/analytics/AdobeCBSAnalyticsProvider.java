/*
 * Sends app analytics to Adobe Mobile Services. The constructor sets the SDK context and debug
 * logging, and the session callbacks start and pause lifecycle collection. Page opens become
 * trackState calls, while events, video plays and RSS item opens become trackAction calls. Both
 * paths attach the app name, current region and app version through addCommonValues. In debug
 * builds both also log every key/value pair sent, together with the tracking identifier. Errors
 * and layer selections are ignored.
 */
package com.belronor.android.framework.app.analytics;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.tornerix.androidsdk.R;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.AppConfigInfo;
import com.belronor.android.framework.app.settings.location.WSIAppLocationsSettings;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.log.AppLog;
import com.belronor.wxlib.map.settings.ConfigParameters;
import com.belronor.wxlib.utils.StringURL;

import java.util.HashMap;
import java.util.Map;

/*
 * Adobe analytics provider
 *
 */
public class AdobeCBSAnalyticsProvider implements IAnalyticsProvider {

    /**
     * Analytics namespace
     */
    private static final String NAMESPACE_STR = "app.screeninfo.";

    /**
     * Name
     */
    private static final String NAME_STR = "Name";
    /**
     * Action
     */
    private static final String ACTION_STR = "Action";
    /**
     * Url
     */
    private static final String URL_STR = "url";
    /**
     * Content type
     */
    private static final String CONTENT_TYPE_STR = "ContentType";
    /**
     * Video content type
     */
    private static final String VIDEO_STR = "video";


    /**
     * Used for resources, the app version, and the location settings that supply the region.
     */
    private final WSIApp mWsiApp;

    /**
     * Throws NullPointerException when configParameters is null. The check runs after mWsiApp is
     * set but before any SDK setup.
     */
    public AdobeCBSAnalyticsProvider(ConfigParameters configParameters, WSIApp wsiApp) throws NullPointerException {

        mWsiApp = wsiApp;

        if (configParameters == null) {
            throw new NullPointerException("null ConfigParameters");
        }

        // Initialize the Adobe Mobile Services SDK.
        Config.setContext(wsiApp.getApplicationContext());
        // Set whether to log locally to the console.
        Config.setDebugLogging(AppConfigInfo.DEBUG);

        // Only debug builds fetch the tracking identifier and log it with the SDK version.
        if (AppConfigInfo.DEBUG) {
            String userId = Analytics.getTrackingIdentifier();
            AppLog.LOG_ANA.d().tagMsg(this,
                    String.format(" UserId:%s Version:%s", userId, Config.getVersion()));
        }

    }

    @Override
    public void reportAppAndOSVersion(String appVersion) {
        // not used
    }

    @Override
    public boolean canHandle(IApplicationEvent event) {
        // Accepts only events that AnalyticEvent marks as public.
        return AnalyticEvent.isPublicEvent(event);
    }

    @Override
    public void onStartSession(Context context) {
        // Lifecycle collection resumes here and is paused again in onEndSession.
        Config.collectLifecycleData();

    }

    @Override
    public void onEndSession(Context context) {
        Config.pauseCollectingLifecycleData();
    }

    public void onEvent(AnalyticEvent event, String[] params) {
        // The map stays null when no params are passed, so trackAction sends no context data and
        // skips the common values. Otherwise only the first param is sent, under
        // app.screeninfo.Name.
        Map<String, Object> analyticsData = null;

        if (params != null  &&  params.length > 0) {
            analyticsData = new HashMap<String, Object>(1);
            analyticsData.put(NAMESPACE_STR+NAME_STR, params[0]); // Name
        }

        trackAction(AnalyticEvent.getAnalyticTag(event), analyticsData);
    }

    public void onPageOpen(IApplicationEvent event, Navigator.NavigationAction navigationAction) {

        String analyticsTag = AnalyticEvent.getAnalyticTag(event);
        // Panel views get a suffix so they report separately: a tag of Radar becomes RadarPanel.
        // The same tag is used as both the screen name and the section.
        if (navigationAction.equals(Navigator.NavigationAction.PANEL_VIEW)) {
            analyticsTag += "Panel";
        }

        final Map<String, Object> analyticsData = new HashMap<String, Object>(1);
        addCommonValues(analyticsData);
        analyticsData.put("app.screeninfo.name", analyticsTag);
        analyticsData.put("app.screeninfo.section", analyticsTag);

        Analytics.trackState(analyticsTag, analyticsData);

        // A debug-only trace of the state call that lists each context entry.
        if (AppConfigInfo.DEBUG) {
            final StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : analyticsData.entrySet()) {
                sb.append(String.format(" '%s'='%s'", entry.getKey(),  entry.getValue()));
            }

            final String localLogMsg = String.format("Adobe(%s), trackState('%s', Dic=[%s])",
                    Analytics.getTrackingIdentifier(), analyticsTag, sb.toString());
            AppLog.LOG_ANA.d().tagMsg(this, localLogMsg);
        }
    }

    @Override
    public void onVideoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds) {
        // The duration value is stored under the Percentage key. The URL, title, action and
        // content type describe the video.
        final Map<String, Object> analyticsData = new HashMap<String, Object>(5);

        analyticsData.put("app.screeninfo.Url",                videoUrl);
        analyticsData.put("app.screeninfo.Title",              videoTitle);
        analyticsData.put(NAMESPACE_STR + ACTION_STR,          "VideoView");
        analyticsData.put(NAMESPACE_STR + CONTENT_TYPE_STR,    VIDEO_STR);
        analyticsData.put("app.screeninfo.Percentage",         durationInSeconds);

        trackAction("VideoView", analyticsData);
    }

    @Override
    public void onVideoAutoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds) {
        // Sends the same payload as onVideoPlayed, but with AutoplayVideo as both the action value
        // and the tracked action name.
        final Map<String, Object> analyticsData = new HashMap<String, Object>(5);

        analyticsData.put("app.screeninfo.Url",       videoUrl);
        analyticsData.put("app.screeninfo.Title",     videoTitle);
        analyticsData.put(NAMESPACE_STR+ACTION_STR,   "AutoplayVideo");
        analyticsData.put(NAMESPACE_STR+CONTENT_TYPE_STR,  VIDEO_STR);
        analyticsData.put("app.screeninfo.Percentage", durationInSeconds);

        trackAction("AutoplayVideo", analyticsData);
    }

    @Override
    public void onError(String errorActivityTag, String errorMessage, Throwable throwable) {
    }

    @Override
    public void onRSSItemOpened(StringURL itemUrl, String itemTag) {
        // An RSS item is reported as a WebView action with content type url.
        final Map<String, Object> analyticsData = new HashMap<String, Object>(4);
        analyticsData.put("app.screeninfo.Url",              itemUrl);
        analyticsData.put("app.screeninfo.Title",            itemTag);
        analyticsData.put(NAMESPACE_STR+ACTION_STR,          "WebView");
        analyticsData.put(NAMESPACE_STR+CONTENT_TYPE_STR,    URL_STR);

        trackAction("WebView", analyticsData);
    }

    @Override
    public void onLayerSelection(String labelValue, boolean isEnabled) {
    }


    private void addCommonValues(Map<String, Object> analyticsData) {

        final WSIAppLocationsSettings locationsSettings = mWsiApp.getSettingsManager().getSettings(
                WSIAppLocationsSettings.class);

        // Stays "unknown" when no current location is set. Otherwise it is the location's long
        // description.
        String currentRegionName = "unknown";
        if (locationsSettings.getCurrentLocation() != null) {
            currentRegionName = locationsSettings.getCurrentLocation().getLongDescription(false);
        }

        analyticsData.put("app.screeninfo.appname",     mWsiApp.getResources().getString(R.string.app_name));
        analyticsData.put("app.screeninfo.region",      currentRegionName);
        analyticsData.put("app.screeninfo.version",     mWsiApp.getAppVersion());
    }

    private void trackAction(String action, Map<String, Object> analyticsData) {
        // Common values are added only when a map exists, so a null map is sent to Adobe
        // unchanged.
        if (analyticsData != null) {
            addCommonValues(analyticsData);
        }

        Analytics.trackAction(action, analyticsData);

        // Debug builds log the action and each key/value pair. With a null map the list is empty.
        if (AppConfigInfo.DEBUG) {
            final StringBuilder sb = new StringBuilder();
            if (analyticsData != null) {
                for (Map.Entry<String, Object> entry : analyticsData.entrySet()) {
                    sb.append(String.format(" '%s'='%s'", entry.getKey(),  entry.getValue()));
                }
            }

            final String localLogMsg = String.format("Adobe(%s), trackAction('%s', Dic[%s])",
                    Analytics.getTrackingIdentifier(), action, sb.toString());
            AppLog.LOG_ANA.d().tagMsg(this, localLogMsg);
        }
    }
}
