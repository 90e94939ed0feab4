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
     * Source data for the typed settings objects. It is kept when copying the object, while the
     * transient views are not and must be rebuilt by populate().
     */
    ConfigSettings settings;

    private transient SevenMinuteIntervalSetting layout;
    private transient BatteryThresholdConfig timing;
    private transient TrackingSetting tracking;
    private transient SizingSetting sizing;
    private transient DisplaySetting display;
    private transient DurationSetting network;
    private transient ZeroIntervalSetting placement;
    private transient AdSdkConfig targeting;
    private transient ViewabilityConfig video;
    private transient CacheSetting cache;
    private transient LogLevelSetting banner;
    private transient ExceptionReportingSetting interstitial;
    private transient FeatureFlags reporting;
    private transient AppServerConfig privacy;
    private transient LoggingSetting logging;
    private transient ModeSetting nativeAd;
    private transient ConsentSetting consent;
    private transient DeveloperSetting misc;

    /**
     * Must run after settings is set and before any getter is used, or the getters return null. A
     * null settings is replaced with an empty ConfigSettings, so every view is always built. Each
     * call rebuilds all views, dropping changes made to the earlier ones.
     */
    void populate() {
        if (settings == null) {
            settings = new ConfigSettings();
        }
        layout = new SevenMinuteIntervalSetting(settings.layout);
        timing = new BatteryThresholdConfig(settings.timing);
        tracking = new TrackingSetting(settings.tracking);
        sizing = new SizingSetting(settings.sizing);
        display = new DisplaySetting(settings.display);
        network = new DurationSetting(settings.network);
        placement = new ZeroIntervalSetting(settings.placement);

        targeting = new AdSdkConfig(settings.targeting);

        video = new ViewabilityConfig(settings.video);
        cache = new CacheSetting(settings.cache);
        banner = new LogLevelSetting(settings.banner);
        interstitial = new ExceptionReportingSetting(settings.interstitial);
        reporting = new FeatureFlags(settings.reporting);
        privacy = new AppServerConfig(settings.privacy);
        logging = new LoggingSetting(settings.logging);
        nativeAd = new ModeSetting(settings.nativeAd);
        consent = new ConsentSetting(settings.consent);
        misc = new DeveloperSetting(settings.misc);
    }

    public SevenMinuteIntervalSetting getLayout() {
        return layout;
    }

    public BatteryThresholdConfig getTiming() {
        return timing;
    }

    public TrackingSetting getTracking() {
        return tracking;
    }

    public SizingSetting getSizing() {
        return sizing;
    }

    public DisplaySetting getDisplay() {
        return display;
    }

    public DurationSetting getNetwork() {
        return network;
    }

    public ZeroIntervalSetting getPlacement() {
        return placement;
    }

    public AdSdkConfig getTargeting() {
        return targeting;
    }

    public ViewabilityConfig getVideo() {
        return video;
    }

    public CacheSetting getCache() {
        return cache;
    }

    public LogLevelSetting getBanner() {
        return banner;
    }

    public ExceptionReportingSetting getInterstitial() {
        return interstitial;
    }

    public FeatureFlags getReporting() {
        return reporting;
    }

    public AppServerConfig getPrivacy() {
        return privacy;
    }

    public LoggingSetting getLogging() {
        return logging;
    }

    public ModeSetting getNativeAd() {
        return nativeAd;
    }

    public ConsentSetting getConsent() {
        return consent;
    }

    public DeveloperSetting getMisc() {
        return misc;
    }

    /**
     * Returns the first field whose object is an instance of settingsType, in the order below, so
     * a supertype shared by several settings matches the earliest one. Targeting, video, cache,
     * banner, interstitial, reporting, privacy and nativeAd are never searched.
     */
    public ConfigBase findComponent(@NonNull Class<?> settingsType) {
        if (settingsType.isInstance(layout)) {
            return layout;
        }
        if (settingsType.isInstance(tracking)) {
            return tracking;
        }
        if (settingsType.isInstance(display)) {
            return display;
        }
        if (settingsType.isInstance(timing)) {
            return timing;
        }
        if (settingsType.isInstance(network)) {
            return network;
        }
        if (settingsType.isInstance(sizing)) {
            return sizing;
        }
        if (settingsType.isInstance(placement)) {
            return placement;
        }

        if (settingsType.isInstance(logging)) {
            return logging;
        }
        if (settingsType.isInstance(consent)) {
            return consent;
        }
        if (settingsType.isInstance(misc)) {
            return misc;
        }

        return null;
    }

    @SuppressWarnings("checkstyle:needbraces")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdConfig adConfig = (AdConfig) o;

        if (key != null ? !key.equals(adConfig.key) : adConfig.key != null) return false;
        if (layout != null ? !layout.equals(adConfig.layout) : adConfig.layout != null) return false;
        if (timing != null ? !timing.equals(adConfig.timing) : adConfig.timing != null) return false;
        if (tracking != null ? !tracking.equals(adConfig.tracking) : adConfig.tracking != null) return false;
        if (sizing != null ? !sizing.equals(adConfig.sizing) : adConfig.sizing != null) return false;
        if (display != null ? !display.equals(adConfig.display) : adConfig.display != null) return false;
        if (network != null ? !network.equals(adConfig.network) : adConfig.network != null) return false;
        if (placement != null ? !placement.equals(adConfig.placement) : adConfig.placement != null) return false;
        if (targeting != null ? !targeting.equals(adConfig.targeting) : adConfig.targeting != null) return false;
        if (video != null ? !video.equals(adConfig.video) : adConfig.video != null) return false;
        if (cache != null ? !cache.equals(adConfig.cache) : adConfig.cache != null) return false;
        if (banner != null ? !banner.equals(adConfig.banner) : adConfig.banner != null) return false;
        if (interstitial != null ? !interstitial.equals(adConfig.interstitial) : adConfig.interstitial != null)
            return false;
        if (reporting != null ? !reporting.equals(adConfig.reporting) : adConfig.reporting != null) return false;
        if (privacy != null ? !privacy.equals(adConfig.privacy) : adConfig.privacy != null) return false;
        if (logging != null ? !logging.equals(adConfig.logging) : adConfig.logging != null) return false;
        if (nativeAd != null ? !nativeAd.equals(adConfig.nativeAd) : adConfig.nativeAd != null) return false;
        if (consent != null ? !consent.equals(adConfig.consent) : adConfig.consent != null) return false;
        return !(misc != null ? !misc.equals(adConfig.misc) : adConfig.misc != null);

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (layout != null ? layout.hashCode() : 0);
        result = 31 * result + (timing != null ? timing.hashCode() : 0);
        result = 31 * result + (tracking != null ? tracking.hashCode() : 0);
        result = 31 * result + (sizing != null ? sizing.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (network != null ? network.hashCode() : 0);
        result = 31 * result + (placement != null ? placement.hashCode() : 0);
        result = 31 * result + (targeting != null ? targeting.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (cache != null ? cache.hashCode() : 0);
        result = 31 * result + (banner != null ? banner.hashCode() : 0);
        result = 31 * result + (interstitial != null ? interstitial.hashCode() : 0);
        result = 31 * result + (reporting != null ? reporting.hashCode() : 0);
        result = 31 * result + (privacy != null ? privacy.hashCode() : 0);
        result = 31 * result + (logging != null ? logging.hashCode() : 0);
        result = 31 * result + (nativeAd != null ? nativeAd.hashCode() : 0);
        result = 31 * result + (consent != null ? consent.hashCode() : 0);
        result = 31 * result + (misc != null ? misc.hashCode() : 0);
        return result;
    }
}
