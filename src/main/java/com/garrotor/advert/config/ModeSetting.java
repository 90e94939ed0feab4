/*
 * Parses the "mode" text of a config part into an int: "off" is 0, "on" is 1, "paused" is 2, and
 * -1 means the value is missing or unrecognised.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;

public class ModeSetting extends ConfigBase {
    private int mode;

    ModeSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        // Reset before parsing, so an empty value ends at -1 instead of keeping an earlier result.
        mode = -1;

        String modeString = ConfigParser.lookupValue(part, "mode", false, true);
        if (!TextUtils.isEmpty(modeString)) {
            modeString = modeString.toLowerCase();
            // The comparison ignores case, so "Paused" gives 2.
            if ("off".equalsIgnoreCase(modeString)) {
                mode = 0;
            } else if ("on".equalsIgnoreCase(modeString)) {
                mode = 1;
            } else if ("paused".equalsIgnoreCase(modeString)) {
                mode = 2;
            } else {
                mode = -1;
            }
        }
    }

    /**
     * @return On-Off mode of the SDK
     */
    public int getMode() {
        return mode;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModeSetting that = (ModeSetting) o;

        return mode == that.mode;

    }

    @Override public int hashCode() {
        return mode;
    }
}
