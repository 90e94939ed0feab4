/*
 * Location report whose ten fields all start as "N/A", so any value the collector leaves unset
 * still appears in the JSON with that placeholder.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

class LocationData extends Report 
{
	String latitude;
	String longitude;
	String altitude;
	String horizontalAccuracy;
	String verticalAccuracy;
	String speed;
	String course; 
	String permission;
	String source;
	String reverseGeocode;

	/**
	 * Constructor
	 */
	LocationData(long sessionID)
	{
		super(sessionID);
		
		this.latitude = "N/A";
		this.longitude = "N/A";
		this.altitude = "N/A";
		this.horizontalAccuracy = "N/A";
		this.verticalAccuracy = "N/A";
		this.speed = "N/A";
		this.course = "N/A";
		this.permission = "N/A";
		this.source = "N/A";
		this.reverseGeocode = "N/A";
	}
	
	/**
	 * Horizontal and vertical accuracy go under the short keys "horizontalAcc" and "verticalAcc";
	 * every other key matches its field name.
	 */
	protected JSONObject toJson()throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("latitude", this.latitude);
		json.put("longitude", this.longitude);
		json.put("altitude", this.altitude);
		json.put("horizontalAcc", this.horizontalAccuracy);
		json.put("verticalAcc", this.verticalAccuracy);
		json.put("speed", this.speed);
		json.put("course", this.course);
		json.put("permission", this.permission);
		json.put("source", this.source);
		json.put("reverseGeocode", this.reverseGeocode);
		
		return json;
	}
}
