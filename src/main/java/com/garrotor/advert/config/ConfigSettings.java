package com.garrotor.advert.config;

import java.util.Arrays;

/**
 * The raw config text of each {@link AdConfig} view, one "key=value, key=value" string per view.
 */
public class ConfigSettings {
    public String layout;
    public String timing;
    public String tracking;
    public String sizing;
    public String display;
    public String network;
    public String placement;
    public String targeting;
    public String video;
    public String cache;
    public String banner;
    public String interstitial;
    public String reporting;
    public String privacy;
    public String logging;
    public String nativeAd;
    public String consent;
    public String misc;

    public ConfigSettings() {
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[] {layout, timing, tracking, sizing, display, network, placement,
                targeting, video, cache, banner, interstitial, reporting, privacy, logging, nativeAd, consent, misc});
    }
}
