/*
 * Heading report whose fields all start as "N/A". toJson writes the magnetic and true headings
 * under the short keys "magnetic" and "true", and the other fields under their own names.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

class HeadingData extends Report 
{
	String magneticHeading;
	String accuracy;
	String x;
	String y;
	String z;
	String trueHeading;
	
	/**
	 * Constructor
	 */
	HeadingData(long sessionID)
	{
		super(sessionID);
		
		this.magneticHeading = "N/A";
		this.accuracy = "N/A";
		this.x = "N/A";
		this.y = "N/A";
		this.z = "N/A";
		this.trueHeading = "N/A";
	}
	
	protected JSONObject toJson()throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("magnetic", this.magneticHeading);
		json.put("accuracy", this.accuracy);
		json.put("x", this.x);
		json.put("y", this.y);
		json.put("z", this.z);
		json.put("true", this.trueHeading);
		
		return json;
	}
}
