/*
 * An IntervalConfig whose default interval is 0, with everything else inherited.
 */
package com.garrotor.advert.config;

public class ZeroIntervalSetting extends IntervalConfig {
    ZeroIntervalSetting(String part) {
        super(part);
    }

    @Override long getDefaultInterval() {
        return 0;
    }
}
