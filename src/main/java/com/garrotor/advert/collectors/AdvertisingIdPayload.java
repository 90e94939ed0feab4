/*
 * Serializes the three string fields into a JSONObject under the keys id, source and
 * limitAdTracking.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

class AdvertisingIdPayload
{
	String advertisingId;
	String source;
	String limitAdTracking;

	JSONObject toJson() throws Exception
	{
		JSONObject json = new JSONObject();
		// A null field is left out, because org.json's put removes the key for a null value; any
		// failure returns what was put so far.
		try
		{
			json.put("id", advertisingId);
			json.put("source", source);
			json.put("limitAdTracking", limitAdTracking);
			return json;
		}
		catch (Throwable t)
		{
			return json;
		}
	}
}
