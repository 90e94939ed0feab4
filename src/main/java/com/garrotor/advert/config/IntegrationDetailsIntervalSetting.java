package com.garrotor.advert.config;

public class IntegrationDetailsIntervalSetting extends IntervalConfig {
    IntegrationDetailsIntervalSetting(String part) {
        super(part);
    }

    @Override long getDefaultInterval() {
        // 86400000 ms is 24 hours.
        return 86400000L;
    }
}
