/*
 * Holds eight on/off feature switches read from one config part, each by its own key through
 * ConfigParser.getBoolean. Only supplemental_data is read with false as the third argument; the
 * other seven pass true. The getters return the loaded values unchanged. equals and hashCode
 * compare and combine all eight fields, so two instances are equal only when every switch matches.
 */
package com.garrotor.advert.config;

import android.support.annotation.VisibleForTesting;

public class FeatureFlags extends ConfigBase {
    private boolean supplementalData;
    private boolean configuration;
    private boolean adcel;
    private boolean jsError;
    private boolean expandAd;
    private boolean mraidDownload;
    private boolean githubVersionCheck;
    private boolean adTrack;

    /**
     * Public only for tests. Elsewhere it is meant to be package-private, like the constructors of
     * the other settings.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE) public FeatureFlags(String part) {
        super(part);
    }

    @Override void load(String part) {
        // These key strings select the config entries, so renaming one here changes which entry is
        // read.
        supplementalData = ConfigParser.getBoolean(part, "supplemental_data", false);
        configuration = ConfigParser.getBoolean(part, "configuration", true);
        adcel = ConfigParser.getBoolean(part, "adcel", true);
        jsError = ConfigParser.getBoolean(part, "js_error", true);
        expandAd = ConfigParser.getBoolean(part, "expand_ad", true);
        mraidDownload = ConfigParser.getBoolean(part, "mraid_download", true);
        githubVersionCheck = ConfigParser.getBoolean(part, "github_version_check", true);
        adTrack = ConfigParser.getBoolean(part, "ad_track", true);
    }

    public boolean isSupplementalData() {
        return supplementalData;
    }

    /**
     * @return {@code true} if configuration is enabled, {@code false} otherwise
     */
    public boolean isConfiguration() {
        return configuration;
    }

    public boolean isAdcel() {
        return adcel;
    }

    public boolean isJsError() {
        return jsError;
    }

    public boolean isExpandAd() {
        return expandAd;
    }

    /**
     * @return {@code true} if MRAID download is enabled, {@code false} otherwise
     */
    public boolean isMraidDownload() {
        return mraidDownload;
    }

    /**
     * @return {@code true} if GitHub version check is enabled, {@code false} otherwise
     */
    public boolean isGithubVersionCheck() {
        return githubVersionCheck;
    }

    public boolean isAdTrack() {
        return adTrack;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeatureFlags that = (FeatureFlags) o;

        if (supplementalData != that.supplementalData) return false;
        if (configuration != that.configuration) return false;
        if (adcel != that.adcel) return false;
        if (jsError != that.jsError) return false;
        if (expandAd != that.expandAd) return false;
        if (mraidDownload != that.mraidDownload) return false;
        // adTrack is checked before githubVersionCheck, unlike the field order. The order does not
        // change the result.
        if (adTrack != that.adTrack) return false;
        return githubVersionCheck == that.githubVersionCheck;

    }

    @Override public int hashCode() {
        // Uses the 31-multiplier combination, where each flag contributes 0 or 1 weighted by a
        // power of 31. With every flag false, the hash is 0.
        int result = (supplementalData ? 1 : 0);
        result = 31 * result + (configuration ? 1 : 0);
        result = 31 * result + (adcel ? 1 : 0);
        result = 31 * result + (jsError ? 1 : 0);
        result = 31 * result + (expandAd ? 1 : 0);
        result = 31 * result + (mraidDownload ? 1 : 0);
        result = 31 * result + (adTrack ? 1 : 0);
        result = 31 * result + (githubVersionCheck ? 1 : 0);
        return result;
    }
}
