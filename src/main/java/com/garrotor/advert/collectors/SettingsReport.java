/*
 * Holds device-settings values as strings that all start as "N/A", plus a list of preferred
 * languages, and serializes them to one JSON object.
 */
package com.garrotor.advert.collectors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class that represents information about user's device settings
 */
class SettingsReport extends Report {

	String timeZone;
	String globalLocation;
	String localLocation;
	String language;
	String region;
	String proxy;
	String externalStorage;
	final List<String> preferredLanguages;

	SettingsReport(long sessionID) {
		super(sessionID);

		this.timeZone = "N/A";
		this.globalLocation = "N/A";
		this.language = "N/A";
		this.region = "N/A";
		this.proxy = "N/A";
		this.externalStorage = "N/A";
		this.localLocation = "N/A";
		preferredLanguages = new ArrayList<>();
	}

	@Override
	protected JSONObject toJson() throws Exception {
		JSONObject object = new JSONObject();

		object.put("timeZone", timeZone);
		// The two location fields are written under the keys locationGlobal and locationLocal, not
		// under their field names.
		object.put("locationGlobal", globalLocation);
		object.put("language", language);
		object.put("region", region);
		object.put("proxy", proxy);
		object.put("externalStorage", externalStorage);
		object.put("locationLocal", localLocation);

		JSONArray preferredLanguages = new JSONArray();

		// Languages are copied in list order, duplicates included, and an empty list gives an
		// empty array.
		for(String language: this.preferredLanguages)
			preferredLanguages.put(language);

		object.put("preferredLanguages", preferredLanguages);

		return object;
	}
}
