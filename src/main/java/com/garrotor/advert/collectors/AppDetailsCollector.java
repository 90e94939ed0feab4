/*
 * Builds a CapabilitiesReport holding a bitmask of granted permissions and a label for the SDK
 * mode. Each value is filled only when the filter enables it and is otherwise left as "N/A". The
 * mode comes from the live state holder and falls back to the mode stored in support settings when
 * the live state is -1. The remaining overrides give BaseCollector this collector's type code,
 * name, options and data classes, key seed, and a lock shared by every instance of the class.
 */
package com.garrotor.advert.collectors;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.garrotor.advert.config.ApplicationDetailsIntervalSetting;
import com.garrotor.advert.config.ApplicationDetailsConfig;
import com.garrotor.advert.permissions.PermissionHelper;
import com.garrotor.advert.d.ExtendedFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Collector that can collect information about application details
 */
class AppDetailsCollector extends BaseCollector<ApplicationDetailsConfig>
{
	private static final ReentrantLock lock = new ReentrantLock();

	AppDetailsCollector()
	{
	}

	/**
	 * Create collector with specified collecting options.
	 */
	AppDetailsCollector(Context context, long sessionID, ApplicationDetailsConfig options)
	{
		super(context, sessionID, options);
	}

	@Override
	protected Report createReport()
	{
		CapabilitiesReport result = new CapabilitiesReport(sessionID);

		result.capabilities = filter.isCapabilitiesEnabled() ? getPermissionMask() : "N/A";
		result.mode = filter.isModeEnabled() ? getStateLabel() : "N/A";

		return result;
	}

	private String getStateLabel()
	{
		int state = currentState();

		// The stored mode is read even when the live state is known. With no factory available it
		// is -1 as well, which ends in "paused".
		int restored = loadState(context);

		// -1 means the current state is unknown, fall back to the stored one
		if(state == -1)
			state = restored;

		// Only 1 and 0 have their own labels, so any other value, including -1 from both sources,
		// gives "paused".
		if(state == 1)
			return "on";
		else
		if(state == 0)
			return "off";
		else
			return "paused";
	}

	@Override
	public int getTypeCode()
	{
		return 2006;
	}

	@Override
	protected String getName()
	{
		return "applicationDetails";
	}

	@Override
	Class getOptionsClass()
	{
		return ApplicationDetailsConfig.class;
	}

	@Override
	Class getDataClass()
	{
		return ApplicationDetailsIntervalSetting.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "PLACEHOLDER_APP_DETAILS_KEY_SEED";
	}

	@VisibleForTesting
	String getPermissionMask()
	{
		// Each granted permission adds its bit, and the sum is returned as a decimal string: with
		// coarse location and Wi-Fi state granted, 1 | 16 gives "17". No two bits overlap, so the
		// map's iteration order does not change the result.
		Map<String, Integer> map = new HashMap<>();

		map.put(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
		map.put(Manifest.permission.ACCESS_FINE_LOCATION, 2);
		map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
		map.put(Manifest.permission.RECEIVE_BOOT_COMPLETED, 8);
		map.put(Manifest.permission.ACCESS_WIFI_STATE, 16);
		map.put(Manifest.permission.WAKE_LOCK, 32);
		map.put(Manifest.permission.ACCESS_NETWORK_STATE, 64);
		map.put(Manifest.permission.BATTERY_STATS, 512);

		int result = 0;

		for(Map.Entry<String, Integer> entry: map.entrySet())
			if(PermissionHelper.hasPermission(context, entry.getKey()))
				result |= entry.getValue();

		return String.valueOf(result);
	}

	@VisibleForTesting
	int loadState(@NonNull Context context)
	{
		ExtendedFactory factory = ReportRegistry.getFactory(context);
		return factory != null ? factory.getSupportSettings(context).getSdkMode(): -1;
	}

	@VisibleForTesting
	int currentState()
	{
		return ReportRegistry.getInstance().getStateHolder().getState();
	}
}
