/*
 * Builds a PowerReport from the battery status broadcast, the battery level and the power-save
 * flag. Each value is gated by its filter switch and reported as "N/A" when switched off or
 * unavailable. The status is read from the sticky battery-changed intent and condensed to a short
 * code by describeStatus. Like the other collectors, it supplies its type code, name, classes, key
 * seed and a class-wide lock to BaseCollector.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.garrotor.advert.config.BatteryConfig;
import com.garrotor.advert.config.BatteryThresholdConfig;
import com.garrotor.advert.internal.AdUtils;

import java.util.concurrent.locks.ReentrantLock;

class BatteryCollector extends BaseCollector<BatteryConfig> {

	private static final ReentrantLock lock = new ReentrantLock();

	BatteryCollector()
	{
	}

	/**
	 * Create collector with specified collecting options.
	 */
	BatteryCollector(Context context, long sessionID, BatteryConfig options) {
		super(context, sessionID, options);
	}

	@Override
	protected Report createReport()
	{
		PowerReport result = new PowerReport(sessionID);

		result.state = filter.isBatteryStateEnabled() ? getBatteryStatus(context) : "N/A";

		// The level is fetched even when the filter disables it. A value of -1.0 marks an
		// unavailable level and also yields "N/A".
		double batteryLevel = AdUtils.getBatteryLevel(context);
		result.level = filter.isBatteryLevelEnabled() && batteryLevel != -1.0 ? String.valueOf(batteryLevel) : "N/A";

		result.lowPowerMode = filter.isLowPowerModeEnabled() ? getPowerSaveMode() : "N/A";

		return result;
	}

	@VisibleForTesting
	String getPowerSaveMode()
	{
		// isPowerSaveMode exists from API 21, so older devices and a missing service both give
		// "N/A".
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

			if(powerManager != null)
				return powerManager.isPowerSaveMode() ? "1": "0";
		}

		return "N/A";
	}

	@Override
	public int getTypeCode()
	{
		return 2000;
	}

	@Override
	protected String getName()
	{
		return "battery";
	}

	@Override
	Class getOptionsClass()
	{
		return BatteryConfig.class;
	}

	@Override
	Class getDataClass()
	{
		return BatteryThresholdConfig.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "PLACEHOLDER_BATTERY_KEY_SEED";
	}

	@VisibleForTesting
	String getBatteryStatus(@NonNull Context context)
	{
		// Registering a null receiver for the sticky battery broadcast returns the last such
		// intent, or null if there is none, without keeping a registration.
		return describeStatus(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
	}

	@VisibleForTesting
	String describeStatus(Intent batteryIntent)
	{
		// A null intent throws inside the try and leaves the default "x", as does any status other
		// than charging, discharging or full; charging over USB, for example, gives "cu".
		String result = "x";

		try
		{
			int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

			switch (status)
			{
				case BatteryManager.BATTERY_STATUS_CHARGING:
				{
					int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

					if (plugged == BatteryManager.BATTERY_PLUGGED_USB)
						result = "cu";
					else if (plugged == BatteryManager.BATTERY_PLUGGED_AC)
						result = "ca";
					else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
						result = "cw";
					else
						result = "c";

					break;
				}

				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					result = "u";
					break;

				case BatteryManager.BATTERY_STATUS_FULL:
					result = "f";
					break;
			}
		}
		catch(Exception e)
		{
		}

		return result;
	}
}
