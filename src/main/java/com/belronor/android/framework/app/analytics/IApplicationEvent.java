package com.belronor.android.framework.app.analytics;

/**
 * An event of the application that analytics providers may report.
 */
public interface IApplicationEvent {

	/**
	 * @return the name the event is reported under
	 */
	String getAnalyticTag();

	/**
	 * @return true if the event may be sent to outside analytics services
	 */
	boolean isPublic();
}
