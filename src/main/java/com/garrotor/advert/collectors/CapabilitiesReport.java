/*
 * Holds two strings, capabilities and mode, both starting as "N/A", and writes them under JSON
 * keys of the same names.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

/**
 * Class that defines application capabilities
 */
class CapabilitiesReport extends Report {

	String capabilities;
	String mode;

	CapabilitiesReport(long sessionID)
	{
		super(sessionID);

		capabilities = "N/A";
		mode = "N/A";
	}

	@Override
	JSONObject toJson() throws Exception {
		JSONObject result = new JSONObject();

		result.put("capabilities", capabilities);
		result.put("mode", mode);

		return result;
	}
}
