package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garrotor.advert.config.SessionsConfig;

import java.util.concurrent.locks.ReentrantLock;

public class SessionCollector extends BaseCollector<SessionsConfig>
{
	private static final ReentrantLock lock = new ReentrantLock();

	private final SessionTracker tracker = new SessionTracker();

	private boolean started = false;

	public SessionCollector(Context context, SessionsConfig options) {
		// Session id 0 is passed because each session report carries its own id.
		super(context, 0, options);
	}

	/**
	 * Collects the live session when startSession was called, else the one an earlier process
	 * left stored.
	 */
	public void end()
	{
		super.collect();
	}

	public void startSession(long sessionID)
	{
		started = true;
		tracker.start(context, sessionID);
	}

	@Override
	protected Report createReport()
	{
		// Until a session is started, reports the session saved by an earlier process. Otherwise
		// it stops the live timer and reports it.
		if(!started)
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
		return SessionsConfig.class;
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
