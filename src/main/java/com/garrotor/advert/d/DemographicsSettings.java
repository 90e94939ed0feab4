/*
 * Rebuilds a DemographicProfile from the strings DemographicsEditor stores. Each enum field is
 * read under its class's simple name and passed to that enum's lookup method, with a missing key
 * passing null. Age and income are parsed as integers and applied only when positive. The "other"
 * JSON array is turned back into key/value pairs.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.garrotor.advert.demographics.DemographicProfile;
import com.garrotor.advert.demographics.VWAgeRange;
import com.garrotor.advert.demographics.VWEducation;
import com.garrotor.advert.demographics.VWEthnicity;
import com.garrotor.advert.demographics.VWGender;
import com.garrotor.advert.demographics.VWIncomeRange;
import com.garrotor.advert.demographics.VWMaritalStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DemographicsSettings extends BaseSettings<DemographicsEditor> {

    DemographicsSettings(@NonNull Context context) {
        super(context, DemographicsEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "DemographicsData";
    }

    @Override
    String getSeedKey() {
        return "mncxvhjfdsui";
    }

    public DemographicProfile getDemographics() {
        DemographicProfile demographics = new DemographicProfile();
        demographics.setAgeRange(VWAgeRange.getAgeRangeForValue(readValue(VWAgeRange.class.getSimpleName())));
        demographics.setIncomeRange(VWIncomeRange.getIncomeRangeForValue(readValue(VWIncomeRange.class.getSimpleName())));
        demographics.setEducation(VWEducation.getEducationForValue(readValue(VWEducation.class.getSimpleName())));
        demographics.setEthnicity(VWEthnicity.getEthnicityForValue(readValue(VWEthnicity.class.getSimpleName())));
        demographics.setMaritalStatus(VWMaritalStatus.getMaritalStatusForValue(readValue(VWMaritalStatus.class.getSimpleName())));
        demographics.setGender(VWGender.getGenderForValue(readValue(VWGender.class.getSimpleName())));
        demographics.setParameters(getOtherPairs());

        try {
            // A missing age reads as "-1" through readValue, which parses but fails the positive
            // check, so the profile keeps its own value. Non-numeric text is caught and ignored in
            // the same way.
            int age = Integer.parseInt(readValue("age"));

            if (age > 0) {
                demographics.setAgeIfPositive(age);
            }
        } catch (NumberFormatException ignore) {
        }

        try {
            int income = Integer.parseInt(readValue("income"));

            if (income > 0) {
                demographics.setIncome(income);
            }
        } catch (NumberFormatException ignore) {
        }

        return demographics;
    }

    @Nullable
    private String readValue(@NonNull String key) {
        String value = getValue(key, null, true);

        if (value == null) {
            // Missing age and income become "-1", the value DemographicsEditor treats as unset.
            // Every other missing key gives null.
            return key.equals("age") || key.equals("income") ? String.valueOf(-1) : null;
        }

        return value;
    }

    @Nullable
    private ArrayList<Pair<String, String>> getOtherPairs() {
        JSONArray json = getOtherArray();

        if (json != null) {
            ArrayList<Pair<String, String>> pairs = new ArrayList<>();
            // An entry that is not an object, or that lacks a key or value field, is skipped, so
            // the list can be shorter than the array.
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject obj = json.getJSONObject(i);
                    pairs.add(new Pair<>(obj.getString("key"), obj.getString("value")));
                } catch (JSONException ignore) {
                }
            }

            // Returns an empty list for a stored "[]"; null only when no readable array is stored.
            return pairs;
        }

        return null;
    }

    private JSONArray getOtherArray() {
        try {
            // A missing value or text that is not a JSON array is caught, and the method returns
            // null.
            return new JSONArray(getValue("other", null, true));
        } catch (JSONException | NullPointerException ignore) {
            return null;
        }
    }
}
