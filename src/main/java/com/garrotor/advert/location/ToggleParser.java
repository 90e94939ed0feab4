/*
 * Matching is exact and case-sensitive: "On", " on", null and empty input all give the default 2.
 */
package com.garrotor.advert.location;

import android.text.TextUtils;

public class ToggleParser {

    // "on" -> 1, "off" -> 0, anything else -> 2
    public static int parseToggle(String input) {
        int result = 2;
        if (!TextUtils.isEmpty(input)) {
            switch (input) {
                case "on":
                    result = 1;
                    break;
                case "off":
                    result = 0;
                    break;
            }
        }
        return result;
    }

}
