package com.belronor.android.framework.app.analytics;

/**
 * The framework's analytics events; all of them may be reported to outside services.
 */
public enum AnalyticEvent implements IApplicationEvent {

	AD_FAILED("AdFailed"),
	AD_SERVED("AdServed"),
	AD_OPENED("AdOpened");

	private final String mAnalyticTag;

	AnalyticEvent(String analyticTag) {
		mAnalyticTag = analyticTag;
	}

	@Override
	public String getAnalyticTag() {
		return mAnalyticTag;
	}

	@Override
	public boolean isPublic() {
		// Every constant is public, so isPublicEvent is true for any non-null AnalyticEvent.
		return true;
	}

	public static boolean isPublicEvent(IApplicationEvent event) {
		return event != null && event.isPublic();
	}

	/**
	 * Unlike isPublicEvent, this throws on a null event.
	 */
	public static String getAnalyticTag(IApplicationEvent event) {
		return event.getAnalyticTag();
	}
}
