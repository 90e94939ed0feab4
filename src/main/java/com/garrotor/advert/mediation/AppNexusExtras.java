/*
 * Carries Verve targeting values for AppNexus mediation and moves them between the AppNexus and
 * Verve forms. Fixed targeting fields live as strings in the keywords map under "key_..." names.
 * Parameters added by the caller live in customParameters, and the location is kept apart.
 * copyTargetingKeywords pulls the known keys from AppNexus TargetingParameters, toAdRequest parses
 * the strings into a mediated Verve AdRequest, and setParamsToAdView pushes both maps onto an
 * AppNexus AdView as custom keywords. For Parcelable, the two maps are written as serializable
 * values, followed by the location.
 */
package com.garrotor.advert.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.AdPosition;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;
import com.garrotor.advert.R;
import com.garrotor.advert.internal.AdUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppNexusExtras implements Parcelable {

    /**
     * Every value is stored as a string. Numeric fields such as category, display block and
     * position are parsed only when read, so bad text falls back to a default instead of failing
     * when it is set.
     */
    private HashMap<String, String> keywords;
    private HashMap<String, String> customParameters = new HashMap<>();
    private Location location;

    public AppNexusExtras() {
        keywords = new HashMap<>();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order breaks
     * restoring.
     */
    private AppNexusExtras(Parcel in) {
        keywords = (HashMap<String, String>)in.readSerializable();
        customParameters = (HashMap<String, String>)in.readSerializable();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public String getPartnerKeyword() {
        return keywords.get("key_partner_keyword");
    }

    public void setPartnerKeyword(String partnerKeyword) {
        keywords.put("key_partner_keyword", partnerKeyword);
    }

    /**
     * Empty or non-numeric text yields NEWS_AND_INFORMATION. Otherwise the parsed integer goes to
     * Category.valueOf, so "12" becomes Category.valueOf(12).
     */
    public Category getCategory() {
        String categoryString = keywords.get("key_content_category_id");
        if(TextUtils.isEmpty(categoryString)) return Category.NEWS_AND_INFORMATION;
        Category category = Category.NEWS_AND_INFORMATION;
        try {
            category = Category.valueOf(Integer.parseInt(categoryString));
        } catch(NumberFormatException nfe) {
            //Don't log message, default
        }
        return category;
    }

    public void setCategory(Category category) {
        // A null category is ignored and keeps any earlier value. A category is stored by its
        // numeric id, not its name.
        if (category != null) keywords.put("key_content_category_id", String.valueOf(category.getId()));
    }

    /**
     * Missing or unparsable text gives 0, which toAdRequest treats as unset. For example, "abc"
     * gives 0 and "15" gives 15.
     */
    private int getDisplayBlockId() {
        String displayBlockIdString = keywords.get("key_display_block_id");
        if(TextUtils.isEmpty(displayBlockIdString)) return 0;
        int displayBlockId = 0;
        try {
            displayBlockId = Integer.parseInt(displayBlockIdString);
        } catch(NumberFormatException nfe) {
        }
        return displayBlockId;
    }

    public void setDisplayBlockId(int displayBlockId) {
        keywords.put("key_display_block_id", String.valueOf(displayBlockId));
    }

    private String getPartnerModuleId() {
        return keywords.get("key_partner_module_id");
    }

    public void setPartnerModuleId(String partnerModuleId) {
        keywords.put("key_partner_module_id", partnerModuleId);
    }

    private String getDguid() {
        return keywords.get("key_device_guid");
    }

    public void setDguid(String dguid) {
        keywords.put("key_device_guid", dguid);
    }

    private String getDeviceIp() {
        return keywords.get("key_device_ip");
    }

    public void setDeviceIp(String deviceIp) {
        keywords.put("key_device_ip", deviceIp);
    }

    /**
     * Missing text gives UNKNOWN, and so does any exception from parsing or mapping. For example,
     * "top" fails parseInt and yields UNKNOWN.
     */
    private AdPosition getPosition() {
        String adPosition = keywords.get("key_position");
        if(TextUtils.isEmpty(adPosition)) return AdPosition.UNKNOWN;
        AdPosition position = AdPosition.UNKNOWN;
        try {
            position = AdRequest.adPositionFromInt(Integer.parseInt(adPosition));
        } catch(Exception e) {
        }
        return position;
    }

    /**
     * Stored as given, without checks; only the parsing in getPosition decides whether the value
     * reaches the request.
     */
    public void setPosition(String position) {
        keywords.put("key_position", position);
    }

    private String getPostal() {
        return keywords.get("key_postal");
    }

    public void setPostal(String postal) {
        keywords.put("key_postal", postal);
    }

    public void setLocation(Location location) {
        // Stores whatever AdUtils.normalizeLocation returns for the given location.
        this.location = AdUtils.normalizeLocation(location);
    }

    private Location getLocation() {
        return location;
    }

    /**
     * Add a custom parameter.
     * @param key The key for this parameter (e.g. "age")
     * @param value The value for this parameter (e.g. "34")
     * @return Whether the parameter is valid
     * (see {@link AdRequest#isValidCustomKey(String)})
     */
    public boolean addCustomParameter(String key, String value) {
        // A valid key replaces any earlier value for that key. An invalid key is dropped and false
        // is returned; the warning is logged only when an app context is available.
        if(AdRequest.isValidCustomKey(key)) {
            customParameters.put(key, value);
            return true;
        }
        else {
            Context context = AdUtils.getAppContext();
            if(context != null) {
                AdLog.warning(context.getString(R.string.warning_addCustomParameter, key));
            }
            return false;
        }
    }

    /**
     * Copies only the eight known "key_..." names from the AppNexus custom keywords and overwrites
     * values already set; other keys are ignored. A null argument logs warnings and changes
     * nothing.
     */
    void copyTargetingKeywords(TargetingParameters targetingParameters) {
        if(targetingParameters == null) {
            Context context = AdUtils.getAppContext();
            if(context != null) {
                AdLog.warning(context.getString(R.string.warning_appNexus_targeting_parameter));
            }
            AdLog.warning("AppNexus targeting parameters null!");
            return;
        }
        // When a key appears more than once, the last pair wins.
        for(Pair<String,String> pair : targetingParameters.getCustomKeywords()) {
            if( pair.first.equals("key_content_category_id") ||
                pair.first.equals("key_device_ip") ||
                pair.first.equals("key_display_block_id") ||
                pair.first.equals("key_device_guid") ||
                pair.first.equals("key_partner_keyword") ||
                pair.first.equals("key_partner_module_id") ||
                pair.first.equals("key_position") ||
                pair.first.equals("key_postal")
            ) {
                keywords.put(pair.first, pair.second);
            }
        }
    }

    /**
     * Sets each field only when it has a usable value: a display block id above 0, a position
     * other than UNKNOWN, and non-null strings and location. Each getter is called twice, so its
     * stored text is parsed again for the setter call.
     */
    AdRequest toAdRequest() {
        AdRequest adRequest = new AdRequest();
        if(getCategory() != null) adRequest.setCategory(getCategory());
        if(getDisplayBlockId() > 0) adRequest.setDisplayBlockId(getDisplayBlockId());
        if(getPartnerModuleId() != null) adRequest.setPartnerModuleId(getPartnerModuleId());
        if(getCategory() != null) adRequest.setCategory(getCategory());
        if(getDguid() != null) adRequest.setDguid(getDguid());
        if(getDeviceIp() != null) adRequest.setDeviceIp(getDeviceIp());
        if(getPosition() != AdPosition.UNKNOWN) adRequest.setPosition(getPosition());
        if(getPostal() != null) adRequest.setPostal(getPostal());
        if(getLocation() != null) adRequest.setLocation(getLocation());

        if(customParameters.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator =  customParameters.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> customParamaterEntry = iterator.next();
                adRequest.addCustomParameter(customParamaterEntry.getKey(),customParamaterEntry.getValue());
            }
        }
        // Marks the request as coming through mediation.
        adRequest.setMediated(true);
        return adRequest;
    }

    /**
     * Clears the AdView's custom keywords first, then adds every fixed keyword and then every
     * custom parameter. A custom parameter that shares a fixed key's name is therefore added
     * second. Returns the same AdView it was given.
     */
    public AdView setParamsToAdView(AdView adView) {
        adView.clearCustomKeywords();
        for(Map.Entry<String, String> entry : keywords.entrySet()) {
            String key = entry.getKey();
            String value = keywords.get(key);
            adView.addCustomKeywords(key, value);
        }
        for(Map.Entry<String, String> entry : customParameters.entrySet()) {
            String key = entry.getKey();
            String value = customParameters.get(key);
            adView.addCustomKeywords(key, value);
        }
        return adView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: keywords, then customParameters, then
        // location.
        dest.writeSerializable(keywords);
        dest.writeSerializable(customParameters);
        dest.writeParcelable(location, 0);
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<AppNexusExtras> CREATOR
            = new Creator<AppNexusExtras>() {
        public AppNexusExtras createFromParcel(Parcel in) {
            return new AppNexusExtras(in);
        }

        public AppNexusExtras[] newArray(int size) {
            return new AppNexusExtras[size];
        }
    };
}
