/*
 * Extends IntervalConfig with a "duration" value parsed from the config part, passing 5000 as the
 * third argument, and fixes the default interval at 0.
 */
package com.garrotor.advert.config;

public class DurationSetting extends IntervalConfig {
    private long duration;

    DurationSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        // super.load reads the IntervalConfig fields, which equals and hashCode also cover through
        // their super calls.
        super.load(part);
        duration = ConfigParser.getDuration(part, "duration", 5000L);
    }

    /**
     * @return the configured duration
     */
    public long getDuration() {
        return duration;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DurationSetting that = (DurationSetting) o;

        return duration == that.duration;

    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // Folds the long into an int by XOR of its high and low halves. For example, 5000 has a
        // zero high half and hashes to 5000.
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        return result;
    }

    @Override long getDefaultInterval() {
        return 0;
    }
}
