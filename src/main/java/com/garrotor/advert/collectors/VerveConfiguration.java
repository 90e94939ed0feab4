package com.garrotor.advert.collectors;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Class that represents information about keyword based impression track
 */
class VerveConfiguration extends IntegrationConfiguration
{
	private String keyword;
	private String type;

	VerveConfiguration(String keyword, String type, String size, String lastActiveTimestamp)
	{
		// A Verve entry is stored without a class name, so the base gets an empty one.
		super("", size, lastActiveTimestamp);

		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public JSONObject toJson() throws Exception
	{
		JSONObject result = super.toJson();

		// Null or empty values serialise as "N/A". The size override replaces whatever the base
		// class wrote.
		result.put("keyword", !TextUtils.isEmpty(keyword) ? keyword : "N/A");
		result.put("type", !TextUtils.isEmpty(type) ? type : "N/A");
		result.put("size", !TextUtils.isEmpty(size) ? size: "N/A");

		return result;
	}
}
