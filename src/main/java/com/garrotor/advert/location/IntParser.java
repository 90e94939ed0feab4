/*
 * Parses a decimal int and returns the fallback for null, empty or non-numeric text such as "12a".
 */
package com.garrotor.advert.location;

import android.text.TextUtils;

public class IntParser {

    public static int parseIntOr(String value, int fallback) {
        int result = fallback;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {}
        }
        return result;
    }

}
