package com.garrotor.advert.collectors;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import com.garrotor.advert.config.LocationFilter;
import com.garrotor.advert.location.LocationService;
import com.garrotor.advert.permissions.PermissionHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Collects the fix that the location job cached, with its address when reverse geocoding is on.
 */
class LocationCollector extends BaseCollector<LocationFilter> implements AddressResolver.AddressCallback
{
	private static final ReentrantLock lock = new ReentrantLock();

	private final CountDownLatch resolved = new CountDownLatch(1);

	private String address;

	LocationCollector(Context context, long sessionID, LocationFilter filter)
	{
		super(context, sessionID, filter);
	}

	@Override
	protected Report createReport()
	{
		Location location = LocationService.getCachedLocation(context);

		if(location == null)
			return null;

		LocationData data = new LocationData(sessionID);

		if(filter.getLatitudeEnabled())
			data.latitude = String.valueOf(location.getLatitude());
		if(filter.getLongitudeEnabled())
			data.longitude = String.valueOf(location.getLongitude());
		if(filter.getAltitudeEnabled())
			data.altitude = String.valueOf(location.getAltitude());
		if(filter.getHorizontalAccuracyEnabled())
			data.horizontalAccuracy = String.valueOf(location.getAccuracy());
		if(filter.getVerticalAccuracyEnabled() && Build.VERSION.SDK_INT >= 26 && location.hasVerticalAccuracy())
			data.verticalAccuracy = String.valueOf(location.getVerticalAccuracyMeters());
		if(filter.getSpeedEnabled())
			data.speed = String.valueOf(location.getSpeed());
		if(filter.getCourseEnabled())
			data.course = String.valueOf(location.getBearing());
		if(filter.getPermissionEnabled())
			data.permission = PermissionHelper.hasFineLocationPermission(context) ? "2" : PermissionHelper.hasCoarseLocationPermission(context) ? "1" : "0";
		if(filter.getSourceEnabled())
			data.source = String.valueOf(location.getProvider());

		if(filter.getReverseGeocodeEnabled() && Geocoder.isPresent())
		{
			// The lookup answers on the main thread; a missing answer leaves "N/A".
			AddressResolver.resolveAddress(context, location.getLatitude(), location.getLongitude(), this, this);

			try
			{
				resolved.await(10, TimeUnit.SECONDS);
			}
			catch(InterruptedException e)
			{
			}

			if(address != null)
				data.reverseGeocode = address;
		}

		return data;
	}

	@Override
	public void onAddressResolved(boolean success, String address)
	{
		if(success)
			this.address = address;

		resolved.countDown();
	}

	@Override
	public int getTypeCode()
	{
		return 1001;
	}

	@Override
	protected String getName()
	{
		return "location";
	}

	@Override
	Class getOptionsClass()
	{
		return LocationFilter.class;
	}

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
		return "location";
	}
}
