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

	VerveConfiguration(String keyword, String type, String className, String size)
	{
		// The empty first argument and the className and size order follow
		// IntegrationConfiguration's constructor. AppNexusConfiguration passes className, label and
		// size instead.
		super("", className, size);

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
