package com.tornerix.androidsdk.optout;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OptOutParser {

	private static final String TAG = "a";

	/**
	 * True only when body.status maps siteName to OPTED_OUT in any case.
	 */
	public static boolean isOptedOut(JSONObject json, String siteName) {
		boolean isOptedOut = false;
		try {
			Map<String, String> statusMap = new HashMap<String, String>();
			// A missing body throws, is logged, and gives false.
			if (json.getJSONObject("body").has("status")) {
				JSONObject jsonStatusMap = json.getJSONObject("body")
						.getJSONObject("status");
				// An empty status object means not opted out.
				if (jsonStatusMap == null || jsonStatusMap.length() <= 0) {
					return isOptedOut;
				}

				for (Iterator<String> iter = jsonStatusMap.keys(); iter
						.hasNext();) {
					String key = iter.next();
					String value = jsonStatusMap.getString(key);
					statusMap.put(key, value);
				}
				if (statusMap.containsKey(siteName)
						&& statusMap.get(siteName).equalsIgnoreCase("OPTED_OUT")) {
					isOptedOut = true;
				}
			}


		} catch (JSONException ex) {
			Log.e(TAG, "Krux optout status parse error." + ex);
		} catch (Exception ex) {
			Log.e(TAG, "Exception: " + ex);
		}

		return isOptedOut;
	}
	
}
