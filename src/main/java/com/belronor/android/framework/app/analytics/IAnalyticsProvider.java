package com.belronor.android.framework.app.analytics;

import android.content.Context;

import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.wxlib.utils.StringURL;

/**
 * An analytics service the app reports its sessions, pages and events to.
 */
public interface IAnalyticsProvider {

	void reportAppAndOSVersion(String appVersion);

	/**
	 * @return true if this provider reports the event
	 */
	boolean canHandle(IApplicationEvent event);

	void onStartSession(Context context);

	void onEndSession(Context context);

	/**
	 * For ad events from AdViewController, params holds one element, the placement's ad id.
	 */
	void onEvent(AnalyticEvent event, String[] params);

	void onPageOpen(IApplicationEvent event, Navigator.NavigationAction navigationAction);

	void onError(String errorActivityTag, String errorMessage, Throwable throwable);

	void onVideoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds);

	void onVideoAutoPlayed(StringURL videoUrl, String videoTitle, int durationInSeconds);

	void onRSSItemOpened(StringURL itemUrl, String itemTag);

	void onLayerSelection(String labelValue, boolean isEnabled);
}
