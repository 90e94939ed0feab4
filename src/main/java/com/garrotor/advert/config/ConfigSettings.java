package com.garrotor.advert.config;

import java.util.Arrays;

/**
 * The raw config text of each {@link AdConfig} view, one "key=value, key=value" string per view.
 */
public class ConfigSettings {
    public String location;
    public String battery;
    public String device;
    public String deviceSettings;
    public String demographics;
    public String heading;
    public String processes;
    public String adSdk;
    public String viewability;
    public String cache;
    public String logLevel;
    public String exceptionReporting;
    public String featureFlags;
    public String appServer;
    public String applicationDetails;
    public String mode;
    public String integrationDetails;
    public String developer;

    public ConfigSettings() {
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[] {location, battery, device, deviceSettings, demographics, heading, processes,
                adSdk, viewability, cache, logLevel, exceptionReporting, featureFlags, appServer, applicationDetails, mode, integrationDetails, developer});
    }
}
