package com.garrotor.advert.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@hide}
 */
class ConfigParser {
    /**
     * Reads a loose boolean by its first significant character: "y..." or "t..." is true, and so
     * is any nonzero digit. An optional sign followed by zeros is skipped, so "+0" and "-00" are
     * false while "-05" is true. Empty or null input returns defaultValue; any other unrecognised
     * text returns false, not the default.
     */
    @VisibleForTesting
    static boolean parseBoolean(@Nullable String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Lowercasing lets "YES" and "True" match; the default locale is used, so case mapping
        // follows the device language. A value of only spaces becomes empty here and charAt(0)
        // would throw.
        value = value.trim().toLowerCase(Locale.getDefault());
        char c = value.charAt(0);
        boolean result = false;
        int size = value.length();
        // After this loop c is the first character that is not '0', or the last '0' when all the
        // rest are zeros.
        if (size > 1 && (c == '+' || c == '-')) {
            for (int i = 1; i < size; i++) {
                c = value.charAt(i);
                if (c != '0') {
                    break;
                }
            }
        }
        if (c == 'y' || c == 't') {
            result = true;
        } else if (c != '0' && Character.isDigit(c)) {
            result = true;
        }
        return result;
    }

    /**
     * Parses the value as a boolean
     */
    static boolean getBoolean(String value, String key, boolean defaultValue) {
        // The whole string is lowercased before the lookup, so key must be lowercase to match.
        return parseBoolean(getStringOrNull(value, key), defaultValue);
    }

    /**
     * Attempts to find and return the value associated with the key in a "key=value, key=value"
     * string. The key must match exactly (case sensitive).
     *
     * @param lowerCase flag to indicate if the whole string shall be lowercased before searching
     * @return The associated value of the key if found or null if none was found.
     */
    private static String lookupValue(String value, String key, boolean lowerCase) {
        return lookupValue(value, key, lowerCase, false);
    }

    /**
     * Attempts to find and return the value associated with the key in a "key=value, key=value"
     * string.
     *
     * @param value scheme to search
     * @param key key to find
     * @param lowerCase flag to indicate if the whole string shall be lowercased before searching
     * @param ignoreKeyCase flag to indicate if case shall be ignored while matching keys
     * @return The associated value of the key if found or null if none was found.
     */
    static String lookupValue(String value, String key, boolean lowerCase, boolean ignoreKeyCase) {
        return findValue(value, key, false, false, lowerCase, ignoreKeyCase);
    }

    /**
     * Shared lookup over "k=v, k=v" text. The first pair whose key matches wins and later
     * duplicates are ignored. Pairs without exactly one '=' are skipped, so "a=b=c" and "a=" never
     * match. When multi is set, the value may be "cp_sb": takeFirstPart picks cp, otherwise sb. An
     * empty part falls back to the whole value.
     */
    private static String findValue(String value,
                                    String key,
                                    final boolean multi,
                                    final boolean takeFirstPart,
                                    boolean lowerCase,
                                    boolean ignoreKeyCase) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (lowerCase) {
            value = value.toLowerCase(Locale.US);
        }

        String matchedValue = null;
        // Commas with any surrounding spaces separate pairs, so "a=1 , b=2" gives "a=1" and "b=2".
        final String[] pairs = value.split("\\s*,\\s*");

        if (pairs.length > 0) {
            for (String pair : pairs) {
                final String[] split = pair.split("\\s*=\\s*");
                if (split.length == 2) {
                    final String splitKey = split[0];
                    final String splitValue = split[1];
                    final boolean isMatch;

                    if (ignoreKeyCase) {
                        isMatch = key.equalsIgnoreCase(splitKey);
                    } else {
                        isMatch = key.equals(splitKey);
                    }

                    if (isMatch) {
                        if (multi) {
                            String finalValue = takeFirstPart ? firstPart(splitValue) : secondPart(
                                    splitValue);
                            if (!TextUtils.isEmpty(finalValue)) {
                                matchedValue = finalValue;
                            }
                        }
                        // This also covers the non-multi case, where matchedValue is still null
                        // here.
                        if (TextUtils.isEmpty(matchedValue)) {
                            matchedValue = splitValue;
                        }
                        break;
                    }
                }
            }
        }
        return matchedValue;
    }

    /**
     * "cp_sb" gives "cp"; "cp" gives "cp". "_sb" gives an empty part, which the caller replaces
     * with the whole value.
     */
    private static String firstPart(String splitValue) {
        String finalValue = splitValue;
        if (!TextUtils.isEmpty(finalValue)) {
            final String[] multiSplit = splitValue.split("\\s*_\\s*");
            if (multiSplit.length > 0) {
                finalValue = multiSplit[0];
            }
        }
        return finalValue;
    }

    /**
     * "cp_sb" gives "sb". A value without '_' is returned unchanged, so a one-part value serves as
     * both parts.
     */
    private static String secondPart(String splitValue) {
        String finalValue = splitValue;
        if (!TextUtils.isEmpty(finalValue)) {
            final String[] multiSplit = splitValue.split("\\s*_\\s*");
            if (multiSplit.length >= 2) {
                finalValue = multiSplit[1];
            }
        }
        return finalValue;
    }

    /**
     * Attempts to find and return the value associated with the key.
     * If the value is cp_sb formatted, it returns the prefix (cp).
     *
     * @return The associated value of the key if found or null if none was found.
     */
    private static String findFirstPartValue(String value, String key, boolean lowerCase) {
        return findValue(value, key, true, true, lowerCase, false);
    }

    /**
     * Attempts to find and return the value associated with the key.
     * If the value is cp_sb formatted, it returns the suffix (sb).
     *
     * @return The associated value of the key if found or null if none was found.
     */
    private static String findSecondPartValue(String value, String key, boolean lowerCase) {
        return findValue(value, key, true, false, lowerCase, false);
    }

    /**
     * Parses the first part of an underscore separated value as a boolean
     */
    static boolean getBooleanPart(String value, String key, boolean defaultValue) {
        // The first part of "cp_sb" is parsed, so "yes_no" gives true.
        return parseBoolean(getFirstPart(value, key), defaultValue);
    }

    /**
     * Used for one or two part schemes, where value can be split by underscore (_).
     * The whole string is lowercased before searching.
     * If the value is cp_sb formatted, it returns cp. If the value is only cp, it simply returns cp.
     *
     * @param key - key to search
     * @return the part before "_" in the key's value, otherwise the whole value.
     */
    static String getFirstPart(String value, String key) {
        return findFirstPartValue(value, key, true);
    }

    /**
     * Used for one or two part schemes, where value can be split by underscore (_).
     * The whole string is lowercased before searching.
     * If the value is cp_sb formatted, it returns sb. If the value is only cp, it simply returns cp.
     *
     * @param key - key to search
     * @return the part after "_" in the key's value, otherwise the whole value.
     */
    static String getSecondPart(String value, String key) {
        return findSecondPartValue(value, key, true);
    }

    private static String getStringOrNull(String value, String key) {
        return lookupValue(value, key, true);
    }

    /**
     * Parses the value as a long and returns the value multiplied by the multiplier, otherwise returns defaultValue
     */
    private static long parseScaledLong(String value, long defaultValue, long multiplier) {
        try {
            return Long.parseLong(value) * multiplier;
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    static int parseInt(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Parses a duration from the config. Value is expected to be the real config string, not just key/values.
     * Values without a unit are taken as minutes.
     *
     * @param value        string to parse from
     * @param key          to search for
     * @param defaultValue if there is an error parsing the stored value for the config key
     */
    static long getDuration(String value, String key, long defaultValue) {
        // A unit of 60 * 1000 ms means a bare "5" gives 300000.
        return getDuration(value, key, defaultValue, DateUtils.MINUTE_IN_MILLIS);
    }

    static long getDuration(String value, String key, long defaultValue, long defaultUnit) {
        // Keys match ignoring case, but the value keeps its case; parseDuration compares units
        // ignoring case.
        String valueString = lookupValue(value, key, false, true);
        return parseDuration(valueString, defaultValue, defaultUnit);
    }

    /**
     * Parses a number from the config
     *
     * @param value        string to parse from
     * @param key          To search for
     * @param defaultValue If there is an error parsing stored
     * @return the number represented by the config
     */
    static long getNumber(String value, String key, long defaultValue) {
        // The sign is kept, then everything except digits and dots is dropped: "-1,5 k" becomes
        // "-15". A remaining '.' makes parseLong fail, so "1.5" gives defaultValue. A missing key
        // gives null, which parseLong rejects, so defaultValue is returned.
        String valueString = lookupValue(value, key, false, true);
        if (valueString != null) {
            boolean negative = valueString.trim().startsWith("-");
            valueString = valueString.replaceAll("[^\\d.]", "");
            if (negative) {
                valueString = "-" + valueString;
            }
        }
        try {
            return Long.parseLong(valueString);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    /**
     * Returns milliseconds for time units and bytes for size units ("kb" is 1000). The same entry
     * point serves both, so the caller must know which kind its key holds. A month counts as 30
     * days.
     */
    private static long unitMultiplier(String unit, long defaultUnit) {
        //CHECKSTYLE MagicNumber OFF
        switch (unit) {
            case "h":
            case "hour":
            case "hours":
                return DateUtils.HOUR_IN_MILLIS;
            case "m":
            case "min":
            case "mins":
            case "minute":
            case "minutes":
                return DateUtils.MINUTE_IN_MILLIS;
            case "s":
            case "sec":
            case "secs":
            case "second":
            case "seconds":
                return DateUtils.SECOND_IN_MILLIS;
            case "d":
            case "day":
            case "days":
                return DateUtils.DAY_IN_MILLIS;
            case "w":
            case "week":
            case "weeks":
                return DateUtils.WEEK_IN_MILLIS;
            case "month":
            case "months":
                return 30L * DateUtils.DAY_IN_MILLIS;
            case "b":
            case "byte":
                return 1L;
            case "kb":
            case "kilobyte":
                return 1000L;
            case "mb":
            case "megabyte":
                return 1000L * 1000L;
            default:
                return defaultUnit;
        }
        //CHECKSTYLE MagicNumber ON
    }

    /**
     * Digits are removed to find the unit, so "15 min" gives the unit "min" and 15 * 60000 =
     * 900000. An unknown or missing unit, as in "15" or "15 fortnights", falls through and is
     * scaled by defaultUnit. A value with no digits gives defaultValue.
     */
    static long parseDuration(String valueString, long defaultValue, long defaultUnit) {
        if (TextUtils.isEmpty(valueString)) {
            return defaultValue;
        } else {
            //CHECKSTYLE OFF LineLength
            final String[] durationSuffix = new String[] { "s", "sec", "secs", "second", "seconds", "m", "min", "mins", "minute", "minutes", "h", "hour", "hours", "d", "day", "days", "w", "week", "weeks", "month", "months", "b", "byte", "kb", "kilobyte", "mb", "megabyte" };
            //CHECKSTYLE ON LineLength
            final String unit = valueString.replaceAll("\\d+", "").trim();
            for (String testUnit : durationSuffix) {
                if (unit.equalsIgnoreCase(testUnit)) {
                    return parseScaledLong(valueString.replaceAll("[^\\d.]", ""),
                            defaultValue, unitMultiplier(testUnit, defaultUnit));
                }
            }
        }
        return parseScaledLong(valueString.replaceAll("[^\\d.]", ""), defaultValue, defaultUnit);
    }

    /**
     * Parses the content of JSON file into JSON object representation
     *
     * @param configString - content of config file
     * @param result - result to update with errors
     * @return - JSON object (could be null if parsing failed)
     */
    @Nullable
    static JSONObject parseJson(@NonNull String configString, @NonNull ValidationResult result) {
        JSONObject parsed = null;
        try {
            parsed = new JSONObject(configString);
        } catch (JSONException e) {
            // keep only the part of the message before "of "
            String message = e.getMessage();
            // Cuts the message at the first "of ", which can be anywhere in the text, and keeps
            // only the part before it.
            int atOffset = message.indexOf("of ");
            if (atOffset > -1) {
                message = message.substring(0, atOffset);
            }
            result.errors.add(message.trim());
        }
        return parsed;
    }

    /**
     * Helper function to retrieve a required JSONObject by name from within a parent JSONObject
     *
     * @param source - JSON to search
     * @param parentName name of the parent object which is used as context to find the child object
     * @param key - name of child object to find
     * @param result - validation result
     * @return the required object, could be null, errors would be populated
     */
    @Nullable
    static JSONObject getRequiredObject(@NonNull JSONObject source,
                                        @Nullable String parentName,
                                        @NonNull String key,
                                        @NonNull ValidationResult result) {
        JSONObject requiredObject = null;
        try {
            requiredObject = source.getJSONObject(key);
        } catch (JSONException e) {
            // A null or empty parentName is reported as "Root". findUnknownKeys uses "root"
            // instead.
            String context = TextUtils.isEmpty(parentName) ? "Root" : parentName;
            result.errors.add(context + " is missing an required Object: " + key);
        }

        return requiredObject;
    }

    /**
     * Return value of required property and appends to errors if not found
     *
     * @param source - source object
     * @param parentName context/parent name used
     * @param key - key to find
     * @param result - validation result
     * @return Integer.MIN_VALUE would be returned in case of errors
     */
    static int getRequiredInt(@NonNull JSONObject source,
                           @NonNull String parentName,
                           @NonNull String key,
                           @NonNull ValidationResult result) {
        // Integer.MIN_VALUE can also be a real value, so callers must check result.errors, not the
        // returned number.
        int propertyValue = Integer.MIN_VALUE;   // use some default value which could possibly be valid also
        try {
            propertyValue = source.getInt(key);
        } catch (JSONException e) {
            result.errors.add("Object \"" + parentName + "\" is missing a required property: \"" + key + "\".");
        }
        return propertyValue;
    }

    /**
     * Returns required string property from JSON object
     *
     * @param source source object
     * @param parentName - context/parent name used
     * @param key - key property to find
     * @param result - validation result to update
     * @return value of required property (empty if missing)
     */
    @Nullable
    static String getRequiredString(@NonNull JSONObject source,
                                    @NonNull String parentName,
                                    @NonNull String key,
                                    @NonNull ValidationResult result) {
        // optString turns a missing key into "", so an explicit empty string is also reported as
        // missing.
        String propertyValue = source.optString(key);
        if (TextUtils.isEmpty(propertyValue)) {
            result.errors.add("Object \"" + parentName + "\" is missing a required property: \"" + key + "\".");
        }
        return propertyValue;
    }

    /**
     * Validates passed string to be of format:
     *                           <pre>key1=value1, key2=value2 [, ...]
     *                                </pre>
     *
     * @param value - value to check
     * @param key - key is context to add to warnings
     */
    static void validateKeyValue(@Nullable String value,
                                 @NonNull String key,
                                 @NonNull ValidationResult result) {
        if (!TextUtils.isEmpty(value)) {
            // matches() needs the whole string to fit. The lookahead only checks what follows the
            // first value; the lazy value group can still take further pairs, so "a=1, b=2" also
            // passes.
            if (!value.matches("\\s*(\\w+)\\s*=\\s*(.+?)(?=,\\s*\\w+\\s*=|$)")) {
                result.warnings.add("Invalid value specified for property: \"" + key + "\"");
            }
        }
    }

    /**
     * Checks if there are keys in the child, which are not defined in parent's known keys
     *
     * @param source - JSON object to search
     * @param parentName - name of JSON obj used to describe the context of child
     * @param knownKeys - keys which are recognized to be used for parent obj
     * @param result - unknown keys will be updated if unknown keys found
     * @return - not null, but could be empty if no unknown keys found
     */
    static List<String> findUnknownKeys(@NonNull JSONObject source,
                                        @Nullable String parentName,
                                        @NonNull List<String> knownKeys,
                                        @NonNull ValidationResult result) {
        // One list per level is shared: the map entry for this path points at this same list, so
        // keys added later still show up.
        List<String> unknownKeys = new ArrayList<>();

        for (Iterator keys = source.keys(); keys.hasNext(); ) {
            String key = (String)keys.next();
            if (!knownKeys.contains(key)) {
                unknownKeys.add(key);
                String path = parentName == null ? "root" : parentName;
                result.unknownKeys.put(path, unknownKeys);
            }

            // check if child is object
            try {
                Object childObject = source.get(key);
                // Only known keys are searched further, and the same knownKeys list is used at
                // every depth. The child's findings are stored under its own key name, not its
                // full path, so equal names at different depths overwrite each other.
                if (childObject instanceof JSONObject && knownKeys.contains(key)) {
                    List<String> furtherUnknownKeys = findUnknownKeys((JSONObject) childObject,
                            key,
                            knownKeys,
                            result);
                    if (!furtherUnknownKeys.isEmpty()) {
                        result.unknownKeys.put(key, furtherUnknownKeys);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return unknownKeys;
    }

    /**
     * Checks if the given list of keys have duplicates in the given string.
     *
     * @param source source string
     * @param keys keys to find duplicates
     * @param result result to update if duplicates found
     */
    static void checkDuplicateKeys(@NonNull String source, @NonNull List<String> keys, @NonNull ValidationResult result) {
        for (String currentKey : keys) {

            // currentKey is put into the pattern as written, so regex characters in it take
            // effect. Word boundaries mean a key is also counted where it appears as a value or in
            // a longer dotted word, not only as a JSON name.
            Pattern pattern = Pattern.compile("\\b" + currentKey + "\\b");
            Matcher matcher = pattern.matcher(source);

            int items = 0;
            while (matcher.find()) {
                items += 1;
            }

            if (items > 1) {
                // Repeating "status" or "configs" is an error that makes the result invalid; any
                // other repeated key only adds a warning.
                if ("status".equals(currentKey) || "configs".equals(currentKey)) {
                    result.errors.add("Multiple entries of object " + currentKey);
                } else {
                    result.warnings.add("Multiple entries of property " + currentKey);
                }
            }
        }
    }
}
