package com.garrotor.advert.collectors;

import org.json.JSONObject;

/**
 * Class that represents information about application session
 */
class SessionReport extends Report {

	/**
	 * Null until set, and serialised as a null length when never filled in.
	 */
	String length; // session duration in seconds

	SessionReport(long sessionID) {
		super(sessionID);

		this.length = null;
	}

	@Override
	JSONObject toJson() throws Exception {
		JSONObject sessionObject = new JSONObject();

		sessionObject.put("length", length);

		return sessionObject;
	}
}
