package com.garrotor.advert.collectors;

import org.json.JSONObject;

/**
 * One stored mediation integration: the adapter class, the ad size and when it was last active.
 */
abstract class IntegrationConfiguration
{
	String className;
	String size;
	String lastActiveTimestamp;

	IntegrationConfiguration(String className, String size, String lastActiveTimestamp)
	{
		this.className = className;
		this.size = size;
		this.lastActiveTimestamp = lastActiveTimestamp;
	}

	public JSONObject toJson() throws Exception
	{
		JSONObject json = new JSONObject();

		json.put("className", className);
		json.put("size", size);
		json.put("lastActiveTimestamp", lastActiveTimestamp);

		return json;
	}
}
