/*
 * Device report whose fields all start as "N/A", so any field the collector leaves unset is still
 * serialized with that value; toJson writes each field under a key matching its name.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

class DeviceData extends Report
{
	String availableSpace;
	String availableExternalSpace;
	String sdCard;
	String osVersion;
	/**
	 * DeviceCollector stores the device model string here.
	 */
	String type;
	String googlePlayServices;
	String mobileCarrier;

	/**
	 * Constructor
	 */
	DeviceData(long sessionID)
	{
		super(sessionID);
		this.availableSpace = "N/A";
		this.availableExternalSpace = "N/A";
		this.sdCard = "N/A";
		this.osVersion = "N/A";
		this.type = "N/A";
		this.googlePlayServices = "N/A";
		this.mobileCarrier = "N/A";
	}

	@Override
	protected JSONObject toJson() throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("availableSpace", availableSpace);
		json.put("availableExternalSpace", availableExternalSpace);
		json.put("sdCard", sdCard);
		json.put("osVersion", osVersion);
		json.put("type", type);
		json.put("googlePlayServices", googlePlayServices);
		json.put("mobileCarrier", mobileCarrier);
		return json;
	}
}
