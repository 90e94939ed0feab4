package com.garrotor.advert.collectors;

import android.content.Context;

import com.garrotor.advert.AdLog;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.ConfigBase;
import com.garrotor.advert.config.IntervalConfig;
import com.garrotor.advert.config.ProfileFilter;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the data collectors: each run checks the collector's filter and interval, builds its
 * report and keeps it in the collector's payload store.
 */
public abstract class BaseCollector<F extends ProfileFilter> extends SecureCipherBase
{
	protected Context context;

	protected F filter;

	/**
	 * Session id or collection time handed to the reports.
	 */
	protected long sessionID;

	BaseCollector()
	{
	}

	BaseCollector(Context context, long sessionID, F filter)
	{
		this.context = context;
		this.sessionID = sessionID;
		this.filter = filter;
	}

	/**
	 * Collects once; true when a report was stored. Runs of one collector type never overlap.
	 */
	public boolean collect()
	{
		getLock().lock();

		try
		{
			AdConfig config = ModuleFactory.getConfig(context);

			if(!canCollect(context, getInterval(config), config))
				return false;

			Report report = createReport();

			if(report == null)
				return false;

			new ReportStore(context, getName()).add(report.toFullJson().toString());

			return true;
		}
		catch(Exception e)
		{
			AdLog.warning("Collecting " + getName() + " failed: " + e);
			return false;
		}
		finally
		{
			getLock().unlock();
		}
	}

	/**
	 * The interval of the config view named by getDataClass(), 0 when it has none.
	 */
	long getInterval(AdConfig config)
	{
		Class dataClass = getDataClass();
		ConfigBase data = dataClass != null ? config.findComponent(dataClass) : null;

		return data instanceof IntervalConfig ? ((IntervalConfig) data).getInterval() : 0;
	}

	/**
	 * True when the filter is on, location is not needed or is on, and the last report is at least
	 * interval ms old.
	 */
	protected boolean canCollect(Context context, long interval, AdConfig config)
	{
		return filter != null && filter.getEnabled() && !isLocationDisabled()
				&& System.currentTimeMillis() - new ReportStore(context, getName()).getLastTime() >= interval;
	}

	protected boolean isLocationDisabled()
	{
		return false;
	}

	protected abstract Report createReport();

	public abstract int getTypeCode();

	protected abstract String getName();

	abstract Class getOptionsClass();

	abstract Class getDataClass();

	protected abstract ReentrantLock getLock();

	abstract String getKeySeed();
}
