/*
 * Adds a low-battery threshold to the interval settings, whose interval defaults to one hour. load
 * reads "low_threshold" as a percentage, defaulting to 20%, and stores it as a fraction clamped to
 * the range 0 to 1.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;
import android.text.format.DateUtils;

public class BatteryThresholdConfig extends IntervalConfig {

	private float batteryThreshold;

	BatteryThresholdConfig(String pluginConfig) {
		super(pluginConfig);
	}

	public float getBatteryThreshold() {
		return batteryThreshold;
	}

	@Override
	void load(String pluginConfig) {
		super.load(pluginConfig);
		String batteryThresholdValue = ConfigParser.lookupValue(pluginConfig, "low_threshold", false, true);
		if (TextUtils.isEmpty(batteryThresholdValue)) {
			batteryThresholdValue = "20%";
		}
		// Keeps only digits and dots, so "15 %" becomes "15" and then 0.15. A minus sign is
		// stripped too, so "-5%" gives 0.05. Text with no digits becomes empty, fails to parse,
		// and falls back to 0.2.
		batteryThresholdValue = batteryThresholdValue.replaceAll("[^\\d.]", "");
		try {
			batteryThreshold = Float.parseFloat(batteryThresholdValue) / 100;
		} catch (NumberFormatException ignored) {
			batteryThreshold = .2f;
		}
		if (batteryThreshold < 0) {
			batteryThreshold = 0;
		}
		// "150%" parses to 1.5 and is clamped to 1.
		if (batteryThreshold > 1) {
			batteryThreshold = 1;
		}
	}

	@Override
	long getDefaultInterval() {
		return DateUtils.HOUR_IN_MILLIS;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		BatteryThresholdConfig that = (BatteryThresholdConfig) o;

		return Float.compare(that.batteryThreshold, batteryThreshold) == 0;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (batteryThreshold != +0.0f ? Float.floatToIntBits(batteryThreshold) : 0);
		return result;
	}
}
