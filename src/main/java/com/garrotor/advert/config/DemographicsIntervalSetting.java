package com.garrotor.advert.config;

import android.text.format.DateUtils;

public class DemographicsIntervalSetting extends IntervalConfig {
    DemographicsIntervalSetting(String part) {
        super(part);
    }

    @Override long getDefaultInterval() {
        // 86400000 ms is 24 hours.
        return DateUtils.DAY_IN_MILLIS;
    }
}
