/*
 * Turns the "level" text of a config part into an android.util.Log priority.
 */
package com.garrotor.advert.config;

import android.util.Log;

public class LogLevelSetting extends ConfigBase {
    private int level;

    LogLevelSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        final String levelString = ConfigParser.lookupValue(part, "level", false, true);
        // Matching ignores case, so "WARNING" gives Log.WARN. A missing, null or unrecognised
        // value falls to Log.INFO, the same result as "info".
        if ("info".equalsIgnoreCase(levelString)) {
            level = Log.INFO;
        } else if ("warning".equalsIgnoreCase(levelString)) {
            level = Log.WARN;
        } else if ("error".equalsIgnoreCase(levelString)) {
            level = Log.ERROR;
        } else {
            level = Log.INFO;
        }
    }

    /**
     * @return Log level
     */
    public int getLevel() {
        return level;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogLevelSetting that = (LogLevelSetting) o;

        return level == that.level;

    }

    @Override public int hashCode() {
        // The level itself is the hash, which is consistent with equals.
        return level;
    }
}
