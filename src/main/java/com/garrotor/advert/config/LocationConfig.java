/*
 * Parses location settings: foreground, background and low-battery intervals, durations, an
 * accuracy limit, provider sources, dwell and Fibonacci limits, and prompt and coarse-location
 * options. load raises the keep_device_awake default to true, then reads each key through
 * ConfigParser with a fallback, capping durations at 15000 ms. It also records whether the app
 * holds location permission when load runs, and that snapshot takes part in equals and hashCode.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.location.IntParser;
import com.garrotor.advert.location.ToggleParser;
import com.garrotor.advert.permissions.PermissionHelper;

public abstract class LocationConfig extends DeviceAwakeConfig {

	private long foregroundInterval;
	private long backgroundInterval;
	private long foregroundLowBatteryInterval;
	private long backgroundLowBatteryInterval;
	private long duration;
	private long foregroundDuration;
	private long backgroundDuration;
	private int accuracyLimit;
	private int foregroundSource;
	private int backgroundSource;
	private int dwellThreshold;
	private int fibonacciLimit;
	private int permissionPrompt;
	private int coarseLocation;
	// state only!!!
	private boolean locationPermitted;

	/**
	 * Fallback for the foreground key. It is called from load during construction, so subclasses
	 * must return it without relying on their field initializers.
	 */
	abstract int getDefaultForegroundInterval();

	LocationConfig(String pluginConfig) {
		super(pluginConfig);
	}

	@Override
	void load(String pluginConfig) {
		// Set before super.load, which reads keepDeviceAwakeDefault, so the device is kept awake
		// unless the config says otherwise.
		keepDeviceAwakeDefault = true;
		super.load(pluginConfig);
		foregroundInterval = ConfigParser.getDuration(pluginConfig, "foreground", getDefaultForegroundInterval());
		backgroundInterval = ConfigParser.getDuration(pluginConfig, "background", 420000L);
		foregroundLowBatteryInterval = ConfigParser.getDuration(pluginConfig, "foreground_low_batt", 1800000L);
		backgroundLowBatteryInterval = ConfigParser.getDuration(pluginConfig, "background_low_batt", 1800000L);
		// Passes DateUtils.SECOND_IN_MILLIS as the extra argument, as the optional durations below
		// also do. The result is capped at 15000, so 20000 becomes 15000 while the 5000 default
		// stays unchanged.
		duration = ConfigParser.getDuration(pluginConfig, "duration", 5000L, DateUtils.SECOND_IN_MILLIS);
		if (duration > 15000) {
			duration = 15000;
		}
		// getNumber first tests whether a value is set. A result of -1 or less (its fallback is
		// -1) is kept as the "not set" marker; otherwise the key is read again as a duration and
		// capped at 15000.
		foregroundDuration = ConfigParser.getNumber(pluginConfig, "foreground_duration", -1L);
		if (foregroundDuration > -1) {
			foregroundDuration = ConfigParser.getDuration(pluginConfig, "foreground_duration", -1L, DateUtils.SECOND_IN_MILLIS);
			if (foregroundDuration > 15000) {
				foregroundDuration = 15000;
			}
		}

		// Uses the same -1 handling and 15000 cap as the foreground duration.
		backgroundDuration = ConfigParser.getNumber(pluginConfig, "background_duration", -1L);
		if (backgroundDuration > -1) {
			backgroundDuration = ConfigParser.getDuration(pluginConfig, "background_duration", -1L, DateUtils.SECOND_IN_MILLIS);
			if (backgroundDuration > 15000) {
				backgroundDuration = 15000;
			}
		}

		accuracyLimit = ConfigParser.parseInt(ConfigParser.lookupValue(pluginConfig, "accuracy_limit", false, true), -1);
		// Sources are mapped through parseSource; both fall back to 1, the same value as "gps".
		foregroundSource = parseSource(ConfigParser.lookupValue(pluginConfig, "foreground_source", false, true), 1);
		backgroundSource = parseSource(ConfigParser.lookupValue(pluginConfig, "background_source", false, true), 1);
		dwellThreshold = ConfigParser.parseInt(ConfigParser.lookupValue(pluginConfig, "dwell_threshold", false, true), 50);
		fibonacciLimit = ConfigParser.parseInt(ConfigParser.lookupValue(pluginConfig, "fibonacci_limit", false, true), 10);

		// Unlike the lookups above, this one and the coarse_location lookup pass true as the third
		// lookupValue argument. isPermissionPromptOff and isPermissionPromptOn test for 0 and 1,
		// so any other toggle result makes both return false.
		permissionPrompt = ToggleParser.parseToggle(ConfigParser.lookupValue(pluginConfig, "permission_prompt", true, true));

		coarseLocation = IntParser.parseIntOr(ConfigParser.lookupValue(pluginConfig, "coarse_location", true, true), 0);

		// resolve location permission as config property
		locationPermitted = PermissionHelper.hasLocationPermission(AdUtils.getAppContext());
	}

	/**
	 * Matching is case-insensitive: "gps" gives 1, "network" 0 and "passive" 2, so "GPS" also
	 * gives 1. Empty or unrecognized text, such as "wifi", gives defaultValue.
	 */
	private int parseSource(String source, int defaultValue) {
		if (!TextUtils.isEmpty(source)) {
			if ("gps".equalsIgnoreCase(source)) {
				return 1;
			} else if ("network".equalsIgnoreCase(source)) {
				return 0;
			} else if ("passive".equalsIgnoreCase(source)) {
				return 2;
			}
		}
		return defaultValue;
	}

	public long getForegroundInterval() {
		return foregroundInterval;
	}

	public long getBackgroundInterval() {
		return backgroundInterval;
	}

	public long getForegroundLowBatteryInterval() {
		return foregroundLowBatteryInterval;
	}

	public long getBackgroundLowBatteryInterval() {
		return backgroundLowBatteryInterval;
	}

	public long getDuration() {
		return duration;
	}

	public long getForegroundDuration() {
		return foregroundDuration;
	}

	public long getBackgroundDuration() {
		return backgroundDuration;
	}

	public int getAccuracyLimit() {
		return accuracyLimit;
	}

	public int getForegroundSource() {
		return foregroundSource;
	}

	public int getBackgroundSource() {
		return backgroundSource;
	}

	public int getDwellThreshold() {
		return dwellThreshold;
	}

	public int getFibonacciLimit() {
		return fibonacciLimit;
	}

	public boolean isPermissionPromptOff() {
		return permissionPrompt == 0;
	}

	public boolean isPermissionPromptOn() {
		return permissionPrompt == 1;
	}

	public int getCoarseLocation() {
		return coarseLocation;
	}

	public boolean isLocationPermitted() {
		return locationPermitted;
	}

	/**
	 * Compares keepDeviceAwake through super.equals and then every field, including the permission
	 * snapshot. Two configs built from the same string therefore differ if permission changed
	 * between their loads.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		LocationConfig that = (LocationConfig) o;

		if (foregroundInterval != that.foregroundInterval) return false;
		if (backgroundInterval != that.backgroundInterval) return false;
		if (foregroundLowBatteryInterval != that.foregroundLowBatteryInterval) return false;
		if (backgroundLowBatteryInterval != that.backgroundLowBatteryInterval) return false;
		if (duration != that.duration) return false;
		if (foregroundDuration != that.foregroundDuration) return false;
		if (backgroundDuration != that.backgroundDuration) return false;
		if (accuracyLimit != that.accuracyLimit) return false;
		if (foregroundSource != that.foregroundSource) return false;
		if (backgroundSource != that.backgroundSource) return false;
		if (dwellThreshold != that.dwellThreshold) return false;
		if (fibonacciLimit != that.fibonacciLimit) return false;
		if (coarseLocation != that.coarseLocation) return false;
		if (locationPermitted != that.locationPermitted) return false;
		return permissionPrompt == that.permissionPrompt;

	}

	/**
	 * Uses the same fields as equals, folding each long's high and low 32 bits together.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (int) (foregroundInterval ^ (foregroundInterval >>> 32));
		result = 31 * result + (int) (backgroundInterval ^ (backgroundInterval >>> 32));
		result = 31 * result + (int) (foregroundLowBatteryInterval ^ (foregroundLowBatteryInterval >>> 32));
		result = 31 * result + (int) (backgroundLowBatteryInterval ^ (backgroundLowBatteryInterval >>> 32));
		result = 31 * result + (int) (duration ^ (duration >>> 32));
		result = 31 * result + (int) (foregroundDuration ^ (foregroundDuration >>> 32));
		result = 31 * result + (int) (backgroundDuration ^ (backgroundDuration >>> 32));
		result = 31 * result + accuracyLimit;
		result = 31 * result + foregroundSource;
		result = 31 * result + backgroundSource;
		result = 31 * result + dwellThreshold;
		result = 31 * result + fibonacciLimit;
		result = 31 * result + coarseLocation;
		result = 31 * result + (locationPermitted ? 1 : 0);
		result = 31 * result + permissionPrompt;
		return result;
	}
}
