/*
 * Builds a DeviceData report of storage, OS, model, Play services and carrier details. Each field
 * is filled only when the DeviceFilter enables it and otherwise stays "N/A". Each probe is its own
 * overridable method, and failures in the storage probes are caught one at a time so one failing
 * probe does not stop the rest. The SD card check runs even when its own field is disabled,
 * because the external-space field depends on its result.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrotor.advert.config.DeviceIntervalSetting;
import com.garrotor.advert.config.DeviceFilter;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

class DeviceCollector extends BaseCollector<DeviceFilter>
{
	/**
	 * Static, so the lock is shared by every instance of this collector.
	 */
	private final static ReentrantLock lock = new ReentrantLock();

	/**
	 * Constructor
	 */
	DeviceCollector()
	{
	}

	/**
	 * Constructor
	 */
	DeviceCollector(Context ctx, long sessionID, DeviceFilter filter)
	{
		super(ctx, sessionID, filter);
	}

	@Override
	protected Report createReport()
	{
		DeviceData data = new DeviceData(sessionID);
		// Stays false if hasSdCard throws, which then forces external space to "N/A".
		boolean hasSdCard = false;

		data.sdCard = "N/A";
		try
		{
			hasSdCard = hasSdCard();
			if (filter.getSdCardEnabled())
				data.sdCard = hasSdCard ? "1" : "0";
		}
		catch (Exception e)
		{
			// don't care
		}
		try
		{
			// Gives a whole number of mebibytes as text, or "N/A"; if the probe throws, the
			// DeviceData default "N/A" remains.
			data.availableSpace = String.valueOf(filter.getAvailableSpaceEnabled() ? getInternalFreeSpace() : "N/A");
		}
		catch (Exception e)
		{
			// don't care
		}

		try
		{
			// Needs both the filter flag and a detected SD card.
			data.availableExternalSpace = String.valueOf(
					filter.getAvailableExternalSpaceEnabled() && hasSdCard ? getExternalFreeSpace() : "N/A");
		}
		catch (Exception e)
		{
			// don't care
		}

		data.osVersion = filter.getOsVersionEnabled() ? getOsVersion() : "N/A";
		data.type = filter.getTypeEnabled() ? getDeviceModel() : "N/A";
		data.googlePlayServices = filter.getGooglePlayServicesEnabled() ? getPlayServicesVersion() : "N/A";

		data.mobileCarrier = "N/A";
		if (filter.getMobileCarrierEnabled())
		{
			String networkOperator = getNetworkOperatorName();
			if (!TextUtils.isEmpty(networkOperator))
			{
				//Cleaning special characters
				networkOperator = networkOperator.replaceAll("[^\\p{L}0-9\\s]+", " ");
				//Cleaning white spaces
				networkOperator = networkOperator.replaceAll("\\s+", " ");
				networkOperator = networkOperator.trim();

				if (!TextUtils.isEmpty(networkOperator))
				{
					data.mobileCarrier = networkOperator;
				}
			}
		}

		return data;
	}

	@VisibleForTesting
	String getPlayServicesVersion()
	{
		String version = "N/A";
		try
		{
			// Yields text of the form "versionName - (versionCode)" for the Google Play services
			// package; if that package is not installed the lookup throws and "N/A" is returned.
			version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName + " - (" +
					context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode + ")";
		}
		catch (Exception e)
		{
			// Cannot get the version of play services
		}
		return version;
	}

	@VisibleForTesting
	String getNetworkOperatorName()
	{
		String operator = null;
		try
		{
			// A failure here returns null, which createReport treats like an empty name.
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			operator = telManager.getNetworkOperatorName();
		}
		catch (Exception ex)
		{
			// ignore
		}
		return operator;
	}

	@Override
	Class getDataClass()
	{
		return DeviceIntervalSetting.class;
	}

	@Override
	Class getOptionsClass()
	{
		return DeviceFilter.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "nmcvzjka564";
	}

	@VisibleForTesting
	long getInternalFreeSpace() throws Exception
	{
		// Integer division truncates to whole mebibytes, so 3,221,225,472 usable bytes gives 3072.
		return Environment.getDataDirectory().getUsableSpace() / (1024 * 1024);
	}

	@VisibleForTesting
	long getExternalFreeSpace() throws Exception
	{
		return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
	}

	@VisibleForTesting
	String getOsVersion()
	{
		return String.valueOf(Build.VERSION.RELEASE);
	}

	@VisibleForTesting
	String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}

	@VisibleForTesting
	boolean hasSdCard() throws Exception
	{
		File[] files = ContextCompat.getExternalFilesDirs(context, null);
		// getExternalFilesDirs returns one entry per storage volume, with null for a volume that
		// is not available; two non-null entries mean a second volume is mounted.
		return files.length >= 2 && files[0] != null && files[1] != null;
	}

	@Override
	protected String getName()
	{
		return "device";
	}

	@Override
	public int getTypeCode()
	{
		return 2001;
	}
}
