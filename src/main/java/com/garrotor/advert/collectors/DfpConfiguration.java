/*
 * Configuration record that adds a label and a parameter to the class name, size and timestamp
 * kept by IntegrationConfiguration.
 */
package com.garrotor.advert.collectors;

import android.text.TextUtils;

import org.json.JSONObject;

class DfpConfiguration extends IntegrationConfiguration
{
    private String parameter;
    private String label;
    
    DfpConfiguration(String label, String parameter, String className, String size, String lastActiveTimestamp)
    {
        super(className, size, lastActiveTimestamp);
        this.parameter = parameter;
        this.label = label;
    }

    @Override
    public JSONObject toJson() throws Exception
    {
        // Starts from the superclass JSON. The puts below overwrite any value it wrote under the
        // same key, and turn null or empty values into "N/A".
        JSONObject json = super.toJson();
        json.put("label", (!TextUtils.isEmpty(this.label) ? this.label : "N/A"));
        json.put("className", (!TextUtils.isEmpty(this.className) ? this.className : "N/A"));
        json.put("size", (!TextUtils.isEmpty(this.size) ? this.size : "N/A"));
        json.put("parameter", (!TextUtils.isEmpty(this.parameter) ? this.parameter : "N/A"));

        return json;
    }
}
