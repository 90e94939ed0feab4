/*
 * Adds an "interval" duration on top of keep_device_awake, with the fallback taken from
 * getDefaultInterval.
 */
package com.garrotor.advert.config;

public abstract class IntervalConfig extends DeviceAwakeConfig {

	private long intervalMillis;

	IntervalConfig(String pluginConfig) {
		super(pluginConfig);
	}

	/**
	 * Called from load during construction, so implementations must not rely on their own field
	 * initializers.
	 */
	abstract long getDefaultInterval();

	@Override
	void load(String pluginConfig) {
		super.load(pluginConfig);

		intervalMillis = ConfigParser.getDuration(pluginConfig, "interval", getDefaultInterval());
	}

	public long getInterval() {
		return intervalMillis;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		IntervalConfig that = (IntervalConfig) o;

		return intervalMillis == that.intervalMillis;

	}

	@Override
	public int hashCode() {
		return (int) (intervalMillis ^ (intervalMillis >>> 32));
	}
}
