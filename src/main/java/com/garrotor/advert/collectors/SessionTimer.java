package com.garrotor.advert.collectors;

/**
 * Session timer helps keep track on the session while it's getting collected
 */
class SessionTimer
{
	private final long	sessionId;
	private final long	startTime;
	private long		endTime;

	SessionTimer(long sessionId, long startTime)
	{
		this.sessionId = sessionId;
		this.startTime = startTime;
	}

	void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	private String formatDuration()
	{
		// Whole seconds, for example 90500 ms gives "90". If no end time was set, endTime is 0 and
		// the result is negative.
		return String.valueOf((endTime - startTime) / 1000);
	}

	SessionReport toReport()
	{
		SessionReport result = new SessionReport(sessionId);

		// The report's timestamp is in seconds, like the one set by the Report constructor.
		result.length = formatDuration();
		result.timestamp = String.valueOf(System.currentTimeMillis() / 1000);

		return result;
	}
}
