package com.garrotor.advert.collectors;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Class that represents the running services
 */
class ProcessListReport extends Report {

	List<ProcessEntry> processes;

	ProcessListReport(long sessionID) {
		super(sessionID);
	}

	@Override
	JSONObject toJson() throws Exception {
		JSONArray list = new JSONArray();

		for(ProcessEntry entry: processes)
			list.put(entry.toJson());

		JSONObject result = new JSONObject();

		result.put("processes", list);

		return result;
	}
}
