/*
 * Maps setting-related keys, those starting with "settings", to eight switches covering timezone,
 * global location, language, region, proxy, external storage, and fine and coarse location. The
 * superclass constructor filters the key lists, decides whether the category is on, and then calls
 * loadFlags, which fills each switch through isAllowed. equals and hashCode use all eight
 * switches.
 */
package com.garrotor.advert.config;

import java.util.List;

public class SettingsFilter extends ProfileFilter {
    private boolean timezoneEnabled;
    private boolean globalLocationEnabled;
    private boolean languageEnabled;
    private boolean regionEnabled;
    private boolean proxyEnabled;
    private boolean externalStorageEnabled;
    private boolean fineLocationEnabled;
    private boolean coarseLocationEnabled;

    /**
     * Without lists, loadFlags never runs and every switch is false.
     */
    SettingsFilter() {}

    SettingsFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "settings";
    }

    @Override
    void loadFlags() {
        timezoneEnabled = isAllowed("settings_timezone");
        // This switch reads the key "settings_locationenabledglobal", whose wording differs from
        // the field name; list entries must use the key's spelling.
        globalLocationEnabled = isAllowed("settings_locationenabledglobal");
        languageEnabled = isAllowed("settings_language");
        regionEnabled = isAllowed("settings_region");
        proxyEnabled = isAllowed("settings_proxy");
        externalStorageEnabled = isAllowed("settings_externalStorage");
        fineLocationEnabled = isAllowed("settings_fineLocation");
        coarseLocationEnabled = isAllowed("settings_coarseLocation");
    }

    public boolean getTimezoneEnabled() {
        return timezoneEnabled;
    }

    public boolean getGlobalLocationEnabled() {
        return globalLocationEnabled;
    }

    public boolean getLanguageEnabled() {
        return languageEnabled;
    }

    public boolean getRegionEnabled() {
        return regionEnabled;
    }

    public boolean getProxyEnabled() {
        return proxyEnabled;
    }

    public boolean getExternalStorageEnabled() {
        return externalStorageEnabled;
    }

    public boolean getFineLocationEnabled() {
        return fineLocationEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SettingsFilter that = (SettingsFilter) o;

        if (timezoneEnabled != that.timezoneEnabled) return false;
        if (globalLocationEnabled != that.globalLocationEnabled) return false;
        if (languageEnabled != that.languageEnabled) return false;
        if (regionEnabled != that.regionEnabled) return false;
        if (proxyEnabled != that.proxyEnabled) return false;
        if (externalStorageEnabled != that.externalStorageEnabled) return false;
        if (fineLocationEnabled != that.fineLocationEnabled) return false;
        if (coarseLocationEnabled != that.coarseLocationEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Takes the parent hash first, then folds in each switch in field order, matching the
        // eight checks in equals.
        int result = super.hashCode();
        result = 31 * result + (timezoneEnabled ? 1 : 0);
        result = 31 * result + (globalLocationEnabled ? 1 : 0);
        result = 31 * result + (languageEnabled ? 1 : 0);
        result = 31 * result + (regionEnabled ? 1 : 0);
        result = 31 * result + (proxyEnabled ? 1 : 0);
        result = 31 * result + (externalStorageEnabled ? 1 : 0);
        result = 31 * result + (fineLocationEnabled ? 1 : 0);
        result = 31 * result + (coarseLocationEnabled ? 1 : 0);
        return result;
    }
}
