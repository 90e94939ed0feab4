package com.belronor.android.framework.app.settings.location;

import android.text.TextUtils;

/**
 * A location the user follows, named by its city, region and country.
 */
public class WSILocation {

    private final String mCity;
    private final String mRegion;
    private final String mCountry;

    public WSILocation(String city, String region, String country) {
        mCity = city;
        mRegion = region;
        mCountry = country;
    }

    /**
     * @return the non-empty parts of "city, region" and, if asked, ", country"
     */
    public String getLongDescription(boolean withCountry) {
        final StringBuilder sb = new StringBuilder();
        // A null in place of the country when it is not wanted lets the emptiness check drop it.
        for (String part : new String[] {mCity, mRegion, withCountry ? mCountry : null}) {
            if (!TextUtils.isEmpty(part)) {
                // Example: "Paris", null region, "France" with the country gives "Paris, France";
                // all parts empty gives "".
                sb.append(sb.length() == 0 ? "" : ", ").append(part);
            }
        }
        return sb.toString();
    }
}
