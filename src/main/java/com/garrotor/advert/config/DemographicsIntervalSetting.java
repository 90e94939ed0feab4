package com.garrotor.advert.config;

public class DemographicsIntervalSetting extends IntervalConfig {
    DemographicsIntervalSetting(String part) {
        super(part);
    }

    @Override long getDefaultInterval() {
        // 86400000 ms is 24 hours.
        return 86400000L;
    }
}
