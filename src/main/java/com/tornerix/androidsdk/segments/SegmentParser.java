package com.tornerix.androidsdk.segments;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SegmentParser {

	private static final String TAG = "a";

	/**
	 * Returns body.segments, or an empty array when body or segments is absent or parsing fails.
	 */
	public static JSONArray parseSegments(JSONObject json) {
		JSONArray segments = new JSONArray();
		try {
			if(json.has("body")) {
				JSONObject body = json.getJSONObject("body");
				if (body.has("segments")) {
					segments = body.getJSONArray("segments");
				}
			} 
		} catch (JSONException ex) {
			Log.e(TAG, "Krux segments parse segments error.");
		} catch (Exception ex) {
			Log.e(TAG, "Exception: " + ex);
		}

		return segments;
	}

}
