/*
 * Report that serializes four lists of ad network configurations into four JSON arrays. Each
 * element is produced by that configuration's own toJson.
 */
package com.garrotor.advert.collectors;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class IntegrationData extends Report
{
    List<DfpConfiguration> dfpConfigurations;
    List<MopubConfiguration> mopubConfigurations;
    List<AppNexusConfiguration> appNexusConfigurations;
    List<VerveConfiguration> verveConfigurations;

    IntegrationData(long sessionID)
    {
        super(sessionID);
    }

    @Override
    JSONObject toJson() throws Exception
    {
    	JSONObject json = new JSONObject();
    	JSONArray dfpJsonArray = new JSONArray();
    	JSONArray mopubJsonArray = new JSONArray();
		JSONArray appNexusJsonArray = new JSONArray();
		JSONArray verveJsonArray = new JSONArray();

    	// A null list gives an empty array, so all four keys always appear in the output.
    	if (null != this.dfpConfigurations)
    	{
    	    for (IntegrationConfiguration configuration: this.dfpConfigurations)
    	    {
    	    	dfpJsonArray.put(configuration.toJson());
    	    }
    	}

    	if (null != this.mopubConfigurations)
    	{
			for (IntegrationConfiguration configuration: this.mopubConfigurations)
			{
				mopubJsonArray.put(configuration.toJson());
			}
    	}

		if (null != this.appNexusConfigurations)
		{
			for (IntegrationConfiguration configuration: this.appNexusConfigurations)
			{
				appNexusJsonArray.put(configuration.toJson());
			}
		}

		if (null != this.verveConfigurations)
		{
			for (IntegrationConfiguration configuration: this.verveConfigurations)
			{
				verveJsonArray.put(configuration.toJson());
			}
		}

    	json.put("dfpConfigurations", dfpJsonArray);
    	json.put("mopubConfigurations", mopubJsonArray);
    	// The key is spelled "appnexusConfigurations", with a lowercase n, unlike the field name.
    	json.put("appnexusConfigurations", appNexusJsonArray);
    	json.put("verveConfigurations", verveJsonArray);

    	return json;
    }
}
