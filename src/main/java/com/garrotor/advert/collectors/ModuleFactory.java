package com.garrotor.advert.collectors;

import android.content.Context;

import com.garrotor.advert.AsyncRunner;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.AdSdkConfig;
import com.garrotor.advert.config.ConfigLoader;
import com.garrotor.advert.config.LocationFilter;

/**
 * Makes the collector of each job type with its filter from the SDK's current config.
 */
public final class ModuleFactory extends ConfigLoader
{
	static AdConfig getConfig(Context context)
	{
		return loadConfig(context);
	}

	/**
	 * Runs the collector of a job type once; false for an unknown type or when nothing was stored.
	 */
	public static boolean collect(Context context, int type, long sessionID)
	{
		BaseCollector<?> collector = create(context, type, sessionID, loadConfig(context).getTargeting());

		return collector != null && collector.collect();
	}

	/**
	 * The collecting interval of a job type, or -1 when the type is unknown or its filter is off.
	 */
	public static long getInterval(Context context, int type)
	{
		AdConfig config = loadConfig(context);
		BaseCollector<?> collector = create(context, type, 0, config.getTargeting());

		return collector != null && collector.filter.getEnabled() ? collector.getInterval(config) : -1;
	}

	/**
	 * Collects the location payload off the calling thread.
	 */
	public static void schedule(final Context context, final long timestamp, final LocationFilter filter)
	{
		new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
			@Override
			public void run(Void v) {
				new LocationCollector(context, timestamp, filter).collect();
			}
		});
	}

	private static BaseCollector<?> create(Context context, int type, long sessionID, AdSdkConfig config)
	{
		switch(type)
		{
			case 2000: return new BatteryCollector(context, sessionID, config.batteryConfig);
			case 2001: return new DeviceCollector(context, sessionID, config.bluetoothConfig);
			case 2002: return new SettingsCollector(context, sessionID, config.wifiConfig);
			case 2003: return new HeadingCollector(context, 0, sessionID, config.sensorConfig);
			case 2004: return new ProcessesReport(context, sessionID, config.storageConfig);
			case 2005: return new DemographicsCollector(context, sessionID, config.deviceConfig);
			case 2006: return new AppDetailsCollector(context, sessionID, config.applicationDetailsConfig);
			case 2007: return new IntegrationDetailsCollector(context, sessionID, config.screenConfig);
			default: return null;
		}
	}
}
