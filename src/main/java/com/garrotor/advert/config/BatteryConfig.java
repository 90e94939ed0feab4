/*
 * Holds three battery flags that loadFlags sets through the inherited isAllowed, using keys that
 * start with "battery", the text getPrefix returns.
 */
package com.garrotor.advert.config;

import java.util.List;

public class BatteryConfig extends ProfileFilter {

	private boolean batteryStateEnabled;
	/**
	 * Public, unlike its sibling flags, so code in any package can read or overwrite it directly;
	 * isBatteryLevelEnabled returns this same value.
	 */
	public boolean batteryLevelEnabled;
	private boolean lowPowerModeEnabled;

	BatteryConfig() {
	}

	BatteryConfig(List<String> include, List<String> exclude) {
		super(include, exclude);
	}

	@Override
	void loadFlags() {
		batteryStateEnabled = isAllowed("battery_state");
		batteryLevelEnabled = isAllowed("battery_level");
		lowPowerModeEnabled = isAllowed("battery_lowPowerMode");
	}

	public boolean isBatteryStateEnabled() {
		return batteryStateEnabled;
	}

	public boolean isBatteryLevelEnabled() {
		return batteryLevelEnabled;
	}

	public boolean isLowPowerModeEnabled() {
		return lowPowerModeEnabled;
	}

	/**
	 * Unlike ApplicationDetailsConfig, equals and hashCode here do not call the superclass
	 * versions, so only the three flags decide equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BatteryConfig that = (BatteryConfig) o;

		if (batteryStateEnabled != that.batteryStateEnabled) return false;
		if (batteryLevelEnabled != that.batteryLevelEnabled) return false;
		return lowPowerModeEnabled == that.lowPowerModeEnabled;

	}

	@Override
	public int hashCode() {
		int result = (batteryStateEnabled ? 1 : 0);
		result = 31 * result + (batteryLevelEnabled ? 1 : 0);
		result = 31 * result + (lowPowerModeEnabled ? 1 : 0);
		return result;
	}

	@Override
	String getPrefix() {
		return "battery";
	}
}
