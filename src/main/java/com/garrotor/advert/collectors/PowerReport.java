package com.garrotor.advert.collectors;

import org.json.JSONObject;

/**
 * Class that represents battery information
 */
class PowerReport extends Report {

	/**
	 * c means charging with an unknown source, cu USB, ca AC, cw wireless, u discharging, f full,
	 * x unknown.
	 */
	String state; // will have one of the following values: c, cu, ca, cw, u, f, x
	String level;
	String lowPowerMode;

	PowerReport(long sessionID) {
		super(sessionID);

		state = "N/A";
		level = "N/A";
		lowPowerMode = "N/A";
	}

	@Override
	protected JSONObject toJson() throws Exception {
		JSONObject result = new JSONObject();

		result.put("state", state);
		result.put("level", level);
		result.put("lowPowerMode", lowPowerMode);

		return result;
	}
}
