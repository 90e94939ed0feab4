/*
 * Holds demographic fields as strings that start as "N/A", plus a list of free-form key and value
 * attributes, and writes them all to one JSON object with the attributes under "other".
 */
package com.garrotor.advert.collectors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class that represents information about audience
 */
class AudienceReport extends Report
{
	String age;
	String ageRange;
	String gender;
	String income;
	String incomeRange;
	String ethnicity;
	String education;
	String maritalStatus;
	final ArrayList<AudienceAttribute> attributes;

	AudienceReport(long sessionID)
	{
		super(sessionID);

		this.age = "N/A";
		this.ageRange = "N/A";
		this.gender = "N/A";
		this.income = "N/A";
		this.incomeRange = "N/A";
		this.ethnicity = "N/A";
		this.education = "N/A";
		this.maritalStatus = "N/A";
		this.attributes = new ArrayList<>();
	}

	@Override
	JSONObject toJson() throws Exception
	{
		JSONObject result = new JSONObject();

		result.put("age", age);
		result.put("ageRange", ageRange);
		result.put("gender", gender);
		result.put("income", income);
		result.put("incomeRange", incomeRange);
		result.put("ethnicity", ethnicity);
		result.put("education", education);
		result.put("maritalStatus", maritalStatus);

		JSONArray options = new JSONArray();

		// The list is final and created in the constructor, so it is non-null here. With no
		// attributes, "other" is written as an empty array.
		if(attributes != null)
			for(AudienceAttribute attribute: attributes)
				options.put(attribute.toJson());

		result.put("other", options);

		return result;
	}
}
