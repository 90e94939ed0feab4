package com.garrotor.advert.internal.mraid;

import com.garrotor.advert.Size;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonSize - size class that can convert itself to a json string
 * format {"width":%s,"height":%s}
 */
public class JsonSize extends Size {
	public JsonSize(int width, int height) {
		super(width, height);
	}

	/**
	 * Generate a json representation of the width and height <BR>
	 * format-> "{"width":%s,"height":%s}"
	 * @return json string of the objects width and height
	 */
	public String toJson() throws JSONException {
		// For example, new JsonSize(320, 50) gives {"width":320,"height":50}.
		JSONObject obj = new JSONObject();
		obj.put("width", width);
		obj.put("height", height);
		return obj.toString();
	}
}
