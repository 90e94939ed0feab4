/*
 * Keeps the raw config string and calls the subclass's load from its constructor, so load runs
 * before any subclass field initializer or constructor body; toString returns the raw string
 * unless it is empty.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;

public abstract class ConfigBase {

	protected final String configString;

	ConfigBase(String pluginConfig) {
		configString = pluginConfig;
		load(pluginConfig);
	}

	abstract void load(String pluginConfig);

	@Override
	public String toString() {
		return !TextUtils.isEmpty(configString) ? configString : super.toString();
	}

}
