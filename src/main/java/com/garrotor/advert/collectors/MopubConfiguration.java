package com.garrotor.advert.collectors;

import android.support.v4.util.Pair;

import org.json.JSONObject;

import java.util.List;

/**
 * A stored MoPub integration with the server extras it was given.
 */
class MopubConfiguration extends IntegrationConfiguration
{
	private final List<Pair<String, String>> data;

	MopubConfiguration(String className, String size, List<Pair<String, String>> data, String lastActiveTimestamp)
	{
		super(className, size, lastActiveTimestamp);

		this.data = data;
	}

	@Override
	public JSONObject toJson() throws Exception
	{
		JSONObject result = super.toJson();
		JSONObject dataJson = new JSONObject();

		for (Pair<String, String> entry : data)
			dataJson.put(entry.first, entry.second);

		result.put("data", dataJson);

		return result;
	}
}
