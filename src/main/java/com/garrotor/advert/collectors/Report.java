/*
 * Base of every report. It stores the session ID and a creation timestamp in whole seconds since
 * the epoch, and toFullJson adds both as strings to the subclass's JSON, overwriting any keys of
 * the same name.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

/**
 * Base class for all supported reports
 */
public abstract class Report {

	Report(long sessionID) {
		this.sessionID = sessionID;
		this.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
	}

	String timestamp;

	long sessionID;

	abstract JSONObject toJson() throws Exception;

	JSONObject toFullJson() throws Exception
	{
		JSONObject object = toJson();

		object.put("sessionID", String.valueOf(sessionID));
		object.put("timestamp", timestamp);

		return object;
	}
}
