/*
 * Reads the keep_device_awake flag; a subclass may raise its default by setting
 * keepDeviceAwakeDefault before calling super.load.
 */
package com.garrotor.advert.config;

abstract class DeviceAwakeConfig extends ConfigBase {

	/**
	 * load runs from ConfigBase's constructor before this initializer, so the initializer resets
	 * the field to false afterwards; keepDeviceAwake has already been read by then.
	 */
	boolean keepDeviceAwakeDefault = false;
	boolean keepDeviceAwake;

	DeviceAwakeConfig(String pluginConfig) {
		super(pluginConfig);
	}

	@Override
	void load(String pluginConfig) {
		keepDeviceAwake = ConfigParser.getBoolean(pluginConfig, "keep_device_awake", keepDeviceAwakeDefault);
	}

	public boolean isKeepDeviceAwake() {
		return keepDeviceAwake;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DeviceAwakeConfig that = (DeviceAwakeConfig) o;

		return keepDeviceAwake == that.keepDeviceAwake;

	}

	@Override
	public int hashCode() {
		return keepDeviceAwake ? 1 : 0;
	}
}
