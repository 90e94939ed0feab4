package com.tornerix.androidsdk.logging;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tornerix.androidsdk.config.SdkConfig;
import com.tornerix.androidsdk.aggregator.UrlFetcher;

import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KruxLogger {

	private static final String TAG = "d";

	/**
	 * Default config until setConfig replaces it; logError reads its fields on each call.
	 */
	private static SdkConfig config = new SdkConfig();

	public static void setConfig(SdkConfig c) {
		config = c;
	}

	/**
	 * Accepts 8 to 10 characters from the class below; null or empty fails.
	 */
	public static boolean isValidPubId(String pubId) {
		if (pubId != null && !pubId.isEmpty()) {
			Matcher match = Pattern.compile("^[a-zA-Z0-9-_]{8,10}$").matcher(
					pubId);
			if (!match.matches()) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Sends errors with config and device details to the pixel; failures are only logged, never
	 * thrown.
	 */
	public static void logError(String errors) {
		try {
			Bundle params = new Bundle();
			params.putString("pubid", config.pubId);
			params.putString("site_name", config.siteName);
			params.putString("errors", errors);

			params.putString("browser_bucket", "android_app");
			params.putString("lang", Locale.getDefault().getLanguage());
			params.putString("android_device", Build.MODEL);
			params.putString("android_manufacturer", Build.MANUFACTURER);
			params.putString("android_os", "Android_" + Integer.toString(Build.VERSION.SDK_INT));

			String url = UrlBuilder.buildUrl(config.errorPixelUrl, params);
			StatusResult sr = new UrlFetcher().fetch(new URL(url));
			// Only 200 or 204 count as success.
			if (!sr.status.equals("204") && !sr.status.equals("200")) {
				Log.e(TAG, "Status code returned from jslog.gif is incorrect: "
						+ sr.body + ".");
				return;
			}
		} catch (Exception ex) {
			Log.e(TAG, "Unable to Log to Krux: " + ex);
		}
	}

}
