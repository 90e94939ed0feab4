package com.garrotor.advert.collectors;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Class that represents information about third party impression track
 */
class AppNexusConfiguration extends IntegrationConfiguration
{
	private String networkID;
	private String networkParameter;

	AppNexusConfiguration(String networkID, String networkParameter, String className, String size, String lastActiveTimestamp)
	{
		super(className, size, lastActiveTimestamp);

		this.networkID = networkID;
		this.networkParameter = networkParameter;
	}

	@Override
	public JSONObject toJson() throws Exception
	{
		JSONObject result = super.toJson();

		// Empty or null values become "N/A". Size and className are rewritten here, overriding the
		// base output.
		result.put("networkID", !TextUtils.isEmpty(networkID) ? networkID : "N/A");
		result.put("networkParameter", !TextUtils.isEmpty(networkParameter) ? networkParameter : "N/A");
		result.put("size", !TextUtils.isEmpty(size) ? size: "N/A");
		result.put("className", !TextUtils.isEmpty(className) ? className: "N/A");

		return result;
	}
}
