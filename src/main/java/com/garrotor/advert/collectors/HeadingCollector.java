/*
 * Samples the orientation sensor for a fixed interval and turns the last reading into a
 * HeadingData report. createReport blocks its thread with Thread.sleep while the sensor listener
 * writes azimuth, true azimuth and field components into volatile fields. It then stops the sensor
 * and copies those fields into the report as the HeadingFilter allows. The sample length comes
 * from the heading duration in AdConfig and is refreshed each time canCollect passes.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.location.Location;

import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.DurationSetting;
import com.garrotor.advert.config.HeadingFilter;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.location.LocationService;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

class HeadingCollector extends BaseCollector<HeadingFilter> {

	private static final ReentrantLock lock = new ReentrantLock();

	/**
	 * Sample length in milliseconds; 1000 is also the floor, since setSampleInterval ignores
	 * values of 1000 or less.
	 */
	private long sampleIntervalMs = 1000L;
	/**
	 * Volatile so values written by the listener are seen by the thread reading them after the
	 * sleep. These fields are not reset between reports, so if no reading arrives during a sample,
	 * the previous values are reported, or 0.0 before any reading.
	 */
	private volatile double magneticHeading;   // local magnetic field heading
	private volatile double x;   // local magnetic field
	private volatile double y;   // local magnetic field
	private volatile double z;   // local magnetic field
	private volatile double trueHeading; // true heading, if location is available

	HeadingCollector() {
		super();
	}

	HeadingCollector(Context context, long sampleIntervalMs, long sessionID, HeadingFilter filter) {
		super(context, sessionID, filter);
		this.setSampleInterval(sampleIntervalMs);
	}

	private void setSampleInterval(long sampleIntervalMs) {
		// For example, 2500 replaces the interval, while 500 or 1000 leaves the current value in
		// place.
		if (sampleIntervalMs > 1000L)
			this.sampleIntervalMs = sampleIntervalMs;
	}

	@Override
	protected boolean canCollect(Context context, long interval, AdConfig config) {
		if (super.canCollect(context, interval, config)) {
			long sampleInterval = config.getHeading().getDuration();
			this.setSampleInterval(sampleInterval);
			return true;
		}
		return false;
	}

	@Override
	protected Report createReport() {
		Location location = null;
		boolean success = true;
		HeadingData headingData = null;
		OrientationSensor sensor = null;
		// Without location access the sensor gets a null location, and accuracy is reported as
		// "N/A".
		if (AdUtils.isLocationEnabled(context)) {
			location = LocationService.getCachedLocation(context);
		}
		try {
			sensor = new OrientationSensor(context, new OrientationSensor.Listener() {
				@Override
				public void onOrientationChanged(OrientationSensor.Orientation orientation) {
					magneticHeading = orientation.azimuth;
					trueHeading = orientation.trueAzimuth;
					x = orientation.fieldX;
					y = orientation.fieldY;
					z = orientation.fieldZ;
				}
			}, location);
			// Blocks the calling thread for the whole sample; an interrupt here marks the sample
			// failed.
			Thread.sleep(this.sampleIntervalMs);
		} catch (Exception ignored) {
			// A failed sample makes createReport return null instead of a report.
			success = false;
		} finally {
			// Runs on both paths, so the sensor is released even when sampling fails.
			if (null != sensor)
				sensor.stop();
		}
		if (success) {
			headingData = new HeadingData(sessionID);
			// A value of -1 or below means no true heading was available; it is reported as "N/A"
			// whatever the filter says.
			if (this.trueHeading > -1) {
				headingData.trueHeading = filter.getTrueEnabled() ? String.valueOf(this.trueHeading) : "N/A";
			} else {
				headingData.trueHeading = "N/A";
			}
			headingData.x = filter.getXEnabled() ? String.valueOf(this.x) : "N/A";
			headingData.y = filter.getYEnabled() ? String.valueOf(this.y) : "N/A";
			headingData.z = filter.getZEnabled() ? String.valueOf(this.z) : "N/A";
			headingData.magneticHeading = filter.getMagneticEnabled() ? String.valueOf(this.magneticHeading) : "N/A";
			if (null == location) {
				headingData.accuracy = "N/A";
			} else {
				headingData.accuracy = filter.getAccuracyEnabled() ? String.valueOf(location.getAccuracy()) : "N/A";
			}
		}

		return headingData;
	}

	@Override
	protected boolean isLocationDisabled() {
		return !AdUtils.isLocationEnabled(context);
	}

	@Override
	Class getDataClass() {
		return DurationSetting.class;
	}

	@Override
	Class getOptionsClass() {
		return HeadingFilter.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return lock;
	}

	static void deleteCacheFile(Context context) {
		// The file name equals getKeySeed(), so this removes this collector's cached file.
		File file = new File(AdUtils.getCacheDirectory(context), "nmasdgy890y");
		if (file.exists())
			file.delete();
	}

	@Override
	String getKeySeed() {
		return "nmasdgy890y";
	}

	@Override
	protected String getName() {
		return "heading";
	}

	@Override
	public int getTypeCode() {
		return 2003;
	}
}
