package com.garrotor.advert.config;

public class DisplaySetting extends IntervalConfig {
    DisplaySetting(String part) {
        super(part);
    }

    @Override long getDefaultInterval() {
        // 86400000 ms is 24 hours.
        return 86400000L;
    }
}
