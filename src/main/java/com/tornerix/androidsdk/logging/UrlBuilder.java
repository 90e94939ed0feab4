package com.tornerix.androidsdk.logging;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class UrlBuilder {

	private static final String TAG = "b";

	public static String buildUrl(String url, Bundle params) {
		String fullUrl = "";

		try {
			Uri.Builder builder = Uri.parse(url).buildUpon();

			if (params != null && params.keySet().size() > 0) {

				for (String key : params.keySet()) {
					Object rawValue = params.get(key);
					String value = rawValue != null ? rawValue.toString() : null;

					if (value != null && !value.isEmpty()) {
						builder.appendQueryParameter(key, params.get(key)
								.toString());
					}
				}
			}

			fullUrl = builder.build().toString();

		} catch (Exception ex) {
			Log.e(TAG, "Exception when adding parameters to url "
					+ url + ": " + ex);
		}

		return fullUrl;
	}

}
