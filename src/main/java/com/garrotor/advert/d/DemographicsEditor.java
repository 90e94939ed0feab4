/*
 * Writes a DemographicProfile into the demographics store as strings. Age and income are stored as
 * decimal text, each enum value through toString under its class's simple name, and the free-form
 * parameter pairs as a JSON array under "other". Every write first clears the store and then skips
 * any field equal to its unknown default, so those keys are absent afterwards.
 * DemographicsSettings.getDemographics reverses this mapping.
 */
package com.garrotor.advert.d;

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

public class DemographicsEditor extends DelegatingEditor implements DemographicsEditable {
    DemographicsEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    @SuppressWarnings("ConstantConditions")
    public DemographicsEditor setDemographics(DemographicProfile demographics) {
        // DelegatingEditor commits the clear before any put is queued, so a null profile leaves
        // the store empty.
        clear();

        if (demographics != null) {
            // An age of -1 is treated as unset and writes nothing; for example, age 30 is stored
            // as "30". Income follows the same rule.
            putIfChanged("age", String.valueOf(demographics.getAge()), String.valueOf(-1));
            putIfChanged(VWAgeRange.class.getSimpleName(), demographics.getAgeRange().toString(), VWAgeRange.UNKNOWN.toString());
            putIfChanged("income", String.valueOf(demographics.getIncome()), String.valueOf(-1));
            putIfChanged(VWIncomeRange.class.getSimpleName(), demographics.getIncomeRange().toString(), VWIncomeRange.UNKNOWN.toString());
            putIfChanged(VWGender.class.getSimpleName(), demographics.getGender().toString(), VWGender.UNKNOWN.toString());
            putIfChanged(VWEducation.class.getSimpleName(), demographics.getEducation().toString(), VWEducation.UNKNOWN.toString());
            putIfChanged(VWEthnicity.class.getSimpleName(), demographics.getEthnicity().toString(), VWEthnicity.UNKNOWN.toString());
            putIfChanged(VWMaritalStatus.class.getSimpleName(), demographics.getMaritalStatus().toString(), VWMaritalStatus.UNKNOWN.toString());
            putPairs(demographics.getParameters());
        }

        return this;
    }

    /**
     * When defValue is null, value is always stored, because a non-null string never equals null.
     */
    private void putIfChanged(@NonNull String key, @NonNull String value, @Nullable String defValue) {
        if (!value.equals(defValue)) {
            putString(key, value, true);
        }
    }

    private void putPairs(@Nullable ArrayList<Pair<String, String>> pairs) {
        if (pairs != null) {
            JSONArray jsonArray = new JSONArray();
            // Each pair becomes {"key": first, "value": second}. With Android's org.json, a null
            // first or second drops that field from the object, and DemographicsSettings then
            // skips the pair when reading.
            for (Pair<String, String> pair : pairs) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("key", pair.first);
                    json.put("value", pair.second);
                    jsonArray.put(json);
                } catch (JSONException ignore) {
                }
            }

            // An empty list still writes "[]", while a null list writes nothing under "other".
            putOtherJson(jsonArray);
        }
    }

    private void putOtherJson(JSONArray json) {
        putString("other", json.toString(), true);
    }
}
