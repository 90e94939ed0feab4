package com.garrotor.advert.config;

public class LogLevelSetting extends ConfigBase {
    private int level;

    LogLevelSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        final String levelString = ConfigParser.lookupValue(part, "level", false, true);
        // The values 4, 5 and 6 match android.util.Log INFO, WARN and ERROR.
        if ("info".equalsIgnoreCase(levelString)) {
            level = 4;
        } else if ("warning".equalsIgnoreCase(levelString)) {
            level = 5;
        } else if ("error".equalsIgnoreCase(levelString)) {
            level = 6;
        } else {
            // A missing or unknown level falls back to info (4) rather than failing.
            level = 4;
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
        return level;
    }
}
