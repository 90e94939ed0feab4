/*
 * Turns the raw sections held in settings into typed setting objects and exposes them through
 * getters. populate must run first: it replaces a null settings with a default ConfigSettings and
 * builds every wrapper from the section of the same name. Until populate runs, every getter
 * returns null and findComponent finds nothing. equals and hashCode compare the key and the built
 * wrappers but not settings itself, so two configs are compared on what populate produced from
 * their settings.
 */
package com.garrotor.advert.config;

import android.support.annotation.NonNull;

/**
 * Holds the SDK configuration, built from {@link ConfigSettings}.
 */
@SuppressWarnings("checkstyle:hiddenfield")
public final class AdConfig {
    /** {@hide} config key */
    public ConfigKey key;

    /**
     * Raw sections that populate reads from. It may be null, and populate then replaces it with a
     * default ConfigSettings before reading any section.
     */
    ConfigSettings settings;

    /**
     * These wrappers are excluded from serialized form by the transient modifier and exist only
     * after populate. Each populate call replaces all of them, so an edit to settings is not
     * visible through the getters until populate runs again.
     */
    private transient SevenMinuteIntervalSetting location;
    private transient BatteryThresholdConfig battery;
    private transient DeviceIntervalSetting device;
    private transient DeviceSettingsIntervalSetting deviceSettings;
    private transient DemographicsIntervalSetting demographics;
    private transient DurationSetting heading;
    private transient ZeroIntervalSetting processes;
    private transient AdSdkConfig adSdk;
    private transient ViewabilityConfig viewability;
    private transient CacheSetting cache;
    private transient LogLevelSetting logLevel;
    private transient ExceptionReportingSetting exceptionReporting;
    private transient FeatureFlags featureFlags;
    private transient AppServerConfig appServer;
    private transient ApplicationDetailsIntervalSetting applicationDetails;
    private transient ModeSetting mode;
    private transient IntegrationDetailsIntervalSetting integrationDetails;
    private transient DeveloperSetting developer;

    /**
     * Builds one new wrapper per section in a fixed pairing: location from settings.location,
     * battery from settings.battery, and so on for all eighteen fields. Wrappers are recreated on
     * each call, so references held from an earlier call keep the old values.
     */
    void populate() {
        // The default keeps the settings.x reads below from throwing when no settings were
        // supplied.
        if (settings == null) {
            settings = new ConfigSettings();
        }
        location = new SevenMinuteIntervalSetting(settings.location);
        battery = new BatteryThresholdConfig(settings.battery);
        device = new DeviceIntervalSetting(settings.device);
        deviceSettings = new DeviceSettingsIntervalSetting(settings.deviceSettings);
        demographics = new DemographicsIntervalSetting(settings.demographics);
        heading = new DurationSetting(settings.heading);
        processes = new ZeroIntervalSetting(settings.processes);

        adSdk = new AdSdkConfig(settings.adSdk);

        viewability = new ViewabilityConfig(settings.viewability);
        cache = new CacheSetting(settings.cache);
        logLevel = new LogLevelSetting(settings.logLevel);
        exceptionReporting = new ExceptionReportingSetting(settings.exceptionReporting);
        featureFlags = new FeatureFlags(settings.featureFlags);
        appServer = new AppServerConfig(settings.appServer);
        applicationDetails = new ApplicationDetailsIntervalSetting(settings.applicationDetails);
        mode = new ModeSetting(settings.mode);
        integrationDetails = new IntegrationDetailsIntervalSetting(settings.integrationDetails);
        developer = new DeveloperSetting(settings.developer);
    }

    /**
     * These getters return the objects built by the latest populate call, or null if populate has
     * never run.
     */
    public SevenMinuteIntervalSetting getLocation() {
        return location;
    }

    public BatteryThresholdConfig getBattery() {
        return battery;
    }

    public DeviceIntervalSetting getDevice() {
        return device;
    }

    public DeviceSettingsIntervalSetting getDeviceSettings() {
        return deviceSettings;
    }

    public DemographicsIntervalSetting getDemographics() {
        return demographics;
    }

    public DurationSetting getHeading() {
        return heading;
    }

    public ZeroIntervalSetting getProcesses() {
        return processes;
    }

    public AdSdkConfig getAdSdk() {
        return adSdk;
    }

    public ViewabilityConfig getViewability() {
        return viewability;
    }

    public CacheSetting getCache() {
        return cache;
    }

    public LogLevelSetting getLogLevel() {
        return logLevel;
    }

    public ExceptionReportingSetting getExceptionReporting() {
        return exceptionReporting;
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    public AppServerConfig getAppServer() {
        return appServer;
    }

    public ApplicationDetailsIntervalSetting getApplicationDetails() {
        return applicationDetails;
    }

    public ModeSetting getMode() {
        return mode;
    }

    public IntegrationDetailsIntervalSetting getIntegrationDetails() {
        return integrationDetails;
    }

    public DeveloperSetting getDeveloper() {
        return developer;
    }

    /**
     * Returns the first field whose object is an instance of settingsType, in the order below, so
     * a supertype shared by several settings matches the earliest one. AdSdk, viewability, cache,
     * logLevel, exceptionReporting, featureFlags, appServer and mode are never searched.
     */
    public ConfigBase findComponent(@NonNull Class<?> settingsType) {
        // Class.isInstance is false for a null argument, so before populate every check fails and
        // the method returns null.
        if (settingsType.isInstance(location)) {
            return location;
        }
        if (settingsType.isInstance(device)) {
            return device;
        }
        if (settingsType.isInstance(demographics)) {
            return demographics;
        }
        if (settingsType.isInstance(battery)) {
            return battery;
        }
        if (settingsType.isInstance(heading)) {
            return heading;
        }
        if (settingsType.isInstance(deviceSettings)) {
            return deviceSettings;
        }
        if (settingsType.isInstance(processes)) {
            return processes;
        }

        if (settingsType.isInstance(applicationDetails)) {
            return applicationDetails;
        }
        if (settingsType.isInstance(integrationDetails)) {
            return integrationDetails;
        }
        if (settingsType.isInstance(developer)) {
            return developer;
        }

        // Reached when no searched field matches, including any type that only the unsearched
        // fields carry.
        return null;
    }

    @SuppressWarnings("checkstyle:needbraces")
    @Override
    public boolean equals(Object o) {
        // Two configs with equal keys that were never populated compare equal, because every
        // wrapper field is null on both sides.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdConfig adConfig = (AdConfig) o;

        // Each check treats null as equal only to null and otherwise delegates to the field's own
        // equals. The first mismatch returns false without checking the remaining fields.
        if (key != null ? !key.equals(adConfig.key) : adConfig.key != null) return false;
        if (location != null ? !location.equals(adConfig.location) : adConfig.location != null) return false;
        if (battery != null ? !battery.equals(adConfig.battery) : adConfig.battery != null) return false;
        if (device != null ? !device.equals(adConfig.device) : adConfig.device != null) return false;
        if (deviceSettings != null ? !deviceSettings.equals(adConfig.deviceSettings) : adConfig.deviceSettings != null) return false;
        if (demographics != null ? !demographics.equals(adConfig.demographics) : adConfig.demographics != null) return false;
        if (heading != null ? !heading.equals(adConfig.heading) : adConfig.heading != null) return false;
        if (processes != null ? !processes.equals(adConfig.processes) : adConfig.processes != null) return false;
        if (adSdk != null ? !adSdk.equals(adConfig.adSdk) : adConfig.adSdk != null) return false;
        if (viewability != null ? !viewability.equals(adConfig.viewability) : adConfig.viewability != null) return false;
        if (cache != null ? !cache.equals(adConfig.cache) : adConfig.cache != null) return false;
        if (logLevel != null ? !logLevel.equals(adConfig.logLevel) : adConfig.logLevel != null) return false;
        if (exceptionReporting != null ? !exceptionReporting.equals(adConfig.exceptionReporting) : adConfig.exceptionReporting != null)
            return false;
        if (featureFlags != null ? !featureFlags.equals(adConfig.featureFlags) : adConfig.featureFlags != null) return false;
        if (appServer != null ? !appServer.equals(adConfig.appServer) : adConfig.appServer != null) return false;
        if (applicationDetails != null ? !applicationDetails.equals(adConfig.applicationDetails) : adConfig.applicationDetails != null) return false;
        if (mode != null ? !mode.equals(adConfig.mode) : adConfig.mode != null) return false;
        if (integrationDetails != null ? !integrationDetails.equals(adConfig.integrationDetails) : adConfig.integrationDetails != null) return false;
        return !(developer != null ? !developer.equals(adConfig.developer) : adConfig.developer != null);

    }

    @Override
    public int hashCode() {
        // Combines the same nineteen fields as equals, so equal configs get equal hashes. A null
        // field contributes 0. With everything null the result stays 0, because each step is
        // 31*0+0. Overflow simply wraps, which is harmless for a hash.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (battery != null ? battery.hashCode() : 0);
        result = 31 * result + (device != null ? device.hashCode() : 0);
        result = 31 * result + (deviceSettings != null ? deviceSettings.hashCode() : 0);
        result = 31 * result + (demographics != null ? demographics.hashCode() : 0);
        result = 31 * result + (heading != null ? heading.hashCode() : 0);
        result = 31 * result + (processes != null ? processes.hashCode() : 0);
        result = 31 * result + (adSdk != null ? adSdk.hashCode() : 0);
        result = 31 * result + (viewability != null ? viewability.hashCode() : 0);
        result = 31 * result + (cache != null ? cache.hashCode() : 0);
        result = 31 * result + (logLevel != null ? logLevel.hashCode() : 0);
        result = 31 * result + (exceptionReporting != null ? exceptionReporting.hashCode() : 0);
        result = 31 * result + (featureFlags != null ? featureFlags.hashCode() : 0);
        result = 31 * result + (appServer != null ? appServer.hashCode() : 0);
        result = 31 * result + (applicationDetails != null ? applicationDetails.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (integrationDetails != null ? integrationDetails.hashCode() : 0);
        result = 31 * result + (developer != null ? developer.hashCode() : 0);
        return result;
    }
}
