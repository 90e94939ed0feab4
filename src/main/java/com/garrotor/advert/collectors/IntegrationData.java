package com.garrotor.advert.collectors;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Integration details grouped by ad network, each list serialized as a JSON array.
 */
class IntegrationData extends Report
{
    List<DfpConfiguration> dfpConfigurations;
    List<TaggedDataEntry> mopubConfigurations;
    List<NetworkReport> appNexusConfigurations;
    List<KeywordAdReport> verveConfigurations;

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

    	// A null list is written as an empty array, so all four keys are always present.
    	if (null != this.dfpConfigurations)
    	{
    	    for (BaseNetworkReport report: this.dfpConfigurations)
    	    {
    	    	dfpJsonArray.put(report.toJson());
    	    }
    	}

    	if (null != this.mopubConfigurations)
    	{
			for (BaseNetworkReport report: this.mopubConfigurations)
			{
				mopubJsonArray.put(report.toJson());
			}
    	}

		if (null != this.appNexusConfigurations)
		{
			for (BaseNetworkReport report: this.appNexusConfigurations)
			{
				appNexusJsonArray.put(report.toJson());
			}
		}

		if (null != this.verveConfigurations)
		{
			for (BaseNetworkReport report: this.verveConfigurations)
			{
				verveJsonArray.put(report.toJson());
			}
		}

    	json.put("dfpConfigurations", dfpJsonArray);
    	json.put("mopubConfigurations", mopubJsonArray);
    	// The key is all lowercase here, unlike the field name.
    	json.put("appnexusConfigurations", appNexusJsonArray);
    	json.put("verveConfigurations", verveJsonArray);

    	return json;
    }
}
