/*
 * A LocationConfig whose only change is a default foreground interval of 420000.
 */
package com.garrotor.advert.config;

public class SevenMinuteIntervalSetting extends LocationConfig {
    SevenMinuteIntervalSetting(String part) {
        super(part);
    }

    @Override int getDefaultForegroundInterval() {
        return 420000;
    }
}
