package com.garrotor.advert;

import android.location.Location;
import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The targeting of one ad request, sent to the ad server as query parameters.
 */
public class AdRequest {
    /**
     * Names the request sets itself, including k and s added by toUrl; custom keys may not use
     * them.
     */
    private static final List<String> RESERVED_KEYS = Arrays.asList("k", "s", "c", "db", "pm", "dguid", "ip", "pos",
            "postal", "lat", "long", "med");

    /**
     * Insertion order: parameters are sent in the order first set, and setting a key again
     * replaces its value in place.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setCategory(Category category) {
        parameters.put("c", String.valueOf(category.getId()));
    }

    public void setDisplayBlockId(int displayBlockId) {
        parameters.put("db", String.valueOf(displayBlockId));
    }

    public void setPartnerModuleId(String partnerModuleId) {
        parameters.put("pm", partnerModuleId);
    }

    public void setDguid(String dguid) {
        parameters.put("dguid", dguid);
    }

    public void setDeviceIp(String deviceIp) {
        parameters.put("ip", deviceIp);
    }

    public void setPosition(AdPosition position) {
        // Sent as the ordinal, e.g. BELOW_THE_FOLD as "2".
        parameters.put("pos", String.valueOf(position.ordinal()));
    }

    public void setPostal(String postal) {
        parameters.put("postal", postal);
    }

    public void setLocation(Location location) {
        // Both come from one Location, as the decimal strings of its doubles.
        parameters.put("lat", String.valueOf(location.getLatitude()));
        parameters.put("long", String.valueOf(location.getLongitude()));
    }

    public void setMediated(boolean mediated) {
        // isMediated reads back this "1".
        parameters.put("med", mediated ? "1" : "0");
    }

    boolean isMediated() {
        return "1".equals(parameters.get("med"));
    }

    /**
     * @return false, with nothing added, when the key is not valid
     */
    public boolean addCustomParameter(String key, String value) {
        if (!isValidCustomKey(key)) {
            return false;
        }
        parameters.put(key, value);
        return true;
    }

    /**
     * @return the position with this ordinal, or UNKNOWN outside the known ones
     */
    public static AdPosition adPositionFromInt(int position) {
        AdPosition[] positions = AdPosition.values();
        // 2 gives BELOW_THE_FOLD; -1 or 3 give UNKNOWN.
        return position >= 0 && position < positions.length ? positions[position] : AdPosition.UNKNOWN;
    }

    /**
     * A custom key is letters, digits and '_' and is none of the request's own parameter names.
     */
    public static boolean isValidCustomKey(String key) {
        // \w is ASCII letters, digits and '_' only, so "zip-code" and "" are refused; "lat" is
        // reserved.
        return key != null && key.matches("\\w+") && !RESERVED_KEYS.contains(key);
    }

    /**
     * Builds the ad server URL for this request: the portal's "ad" path with keyword, size and
     * the parameters set here.
     */
    public String toUrl(String portalUrl, String keyword, Size size) {
        // "ad" is appended as is, so portalUrl needs its trailing slash: "x/" gives "x/ad".
        Uri.Builder builder = Uri.parse(portalUrl + "ad").buildUpon()
                .appendQueryParameter("k", keyword)
                .appendQueryParameter("s", size.toString());
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Uri.Builder encodes each key and value.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
