/*
 * Times one app session in memory while persisting its start time, so a session cut short by the
 * process ending can be reported later. start records the start and saves it; stop sets the end
 * and resets the saved time to 0, after which getReport yields the duration. loadSession reports a
 * start saved by an earlier process and then clears it.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.format.DateUtils;

import com.garrotor.advert.d.ExtendedFactory;

/**
 * Component for collecting session data
 */
class SessionTracker
{

	private SessionTimer timer;

	void start(Context context, long sessionID)
	{
		// The saved start time comes from a separate clock read, so it may differ by a few
		// milliseconds from the timer's start.
		timer = new SessionTimer(sessionID, System.currentTimeMillis());

		saveStartTime(context);
	}

	void stop(Context context)
	{
		if(timer != null)
			timer.setEndTime(System.currentTimeMillis());

		clearStartTime(context);
	}

	@Nullable
	SessionReport getReport()
	{
		return timer != null ? timer.toReport(): null;
	}

	private void saveStartTime(Context context)
	{
		storeSession(context, System.currentTimeMillis());
	}

	private void clearStartTime(Context context)
	{
		storeSession(context, 0);
	}

	private void storeSession(@NonNull Context context, long startTime)
	{
		ExtendedFactory factory = ReportRegistry.getFactory(context);

		if(factory != null)
			factory.getSessionSettings(context)
					.edit(context)
					.setSessionStartTimestamp(startTime)
					.apply();
	}

	/**
	 * Execute this method from worker thread
	 */
	@Nullable
	@WorkerThread
	SessionReport loadSession(@NonNull Context context)
	{
		ExtendedFactory factory = ReportRegistry.getFactory(context);

		long startTime = factory != null ? factory.getSessionSettings(context).getSessionStartTimestamp(): 0;
		SessionReport result = null;

		// A stored start of 0 means none was saved. Otherwise the start in seconds doubles as the
		// session ID: a start of 1,000,000 ms read 90,500 ms later gives ID 1000 and length "90".
		if(startTime > 0)
		{
			result = new SessionReport(startTime / DateUtils.SECOND_IN_MILLIS);
			result.length = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
		}

		clearStartTime(context);

		return result;
	}
}
