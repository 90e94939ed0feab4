/*
 * Holds one key and value pair and writes it as a JSON object with "key" and "value" fields;
 * org.json drops a key whose value is null.
 */
package com.garrotor.advert.collectors;

import org.json.JSONObject;

class AudienceAttribute
{
	final String key;
	final String value;

	AudienceAttribute(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	JSONObject toJson() throws Exception
	{
		JSONObject result = new JSONObject();

		result.put("key", key);
		result.put("value", value);

		return result;
	}
}
