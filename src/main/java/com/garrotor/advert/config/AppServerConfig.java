/*
 * Reads the "url" key and normalizes it into a base URL with a scheme and a trailing slash. When
 * the key is empty it falls back to a fixed portal host, whose scheme depends on
 * AdUtils.isHttpAllowed.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;

import com.garrotor.advert.internal.AdUtils;

public class AppServerConfig extends ConfigBase {

	private String url;

	AppServerConfig(String config) {
		super(config);
	}

	@Override
	void load(String config) {
		url = ConfigParser.lookupValue(config, "url", false, true);
		if (TextUtils.isEmpty(url)) {
			url = (AdUtils.isHttpAllowed() ? "http" : "https") + "://portal.example/";
		} else {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			if (!AdUtils.isHttpAllowed() && !url.startsWith("https://")) {
				url = url.replace("http://", "https://");
			}
		}
		if (!url.endsWith("/")) {
			url += "/";
		}
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AppServerConfig that = (AppServerConfig) o;

		return url != null ? url.equals(that.url) : that.url == null;
	}

	@Override
	public int hashCode() {
		return url != null ? url.hashCode() : 0;
	}
}
