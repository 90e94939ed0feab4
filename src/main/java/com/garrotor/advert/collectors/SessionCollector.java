package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garrotor.advert.config.PowerConfig;
import com.garrotor.advert.config.SettingsFilter;

import java.util.concurrent.locks.ReentrantLock;

public class SessionCollector extends BaseCollector<PowerConfig>
{
	private static final ReentrantLock lock = new ReentrantLock();

	private final SessionTracker tracker = new SessionTracker();

	private boolean started = false;

	public SessionCollector(Context context, PowerConfig options) {
		// Session id 0 is passed because each session report carries its own id.
		super(context, 0, options);
	}

	/**
	 * The flag is set before collecting, so createReport takes the persisted-session path rather
	 * than the live tracker.
	 */
	public void end()
	{
		started = true;
		super.collect();
	}

	public void startSession(long sessionID)
	{
		tracker.start(context, sessionID);
	}

	@Override
	protected Report createReport()
	{
		// When started, reports the session saved by an earlier process. Otherwise it stops the
		// live timer and reports it, which is null if startSession was never called.
		if(started)
			return tracker.loadSession(context);
		else
		{
			tracker.stop(context);
			return tracker.getReport();
		}
	}

	@Override
	public int getTypeCode()
	{
		return -1;
	}

	@Override
	protected String getName()
	{
		return "sessions";
	}

	@Override
	Class getOptionsClass()
	{
		return SettingsFilter.class;
	}

	@Nullable
	@Override
	Class getDataClass()
	{
		return null;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "PLACEHOLDER_SESSIONS_KEY_SEED";
	}
}
