/*
 * Carries the parameters of a config fetch (endpoint, retry count, timeout, region and token)
 * together with the AdConfig the fetch produced, through plain setters and getters.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;

import com.garrotor.advert.listeners.ConfigCallback;
import com.garrotor.advert.listeners.ConfigObserver;

/**
 * {@hide}
 */
public class ConfigRequest implements ConfigCallback, ConfigObserver {
    private AdConfig adConfig;
    private int retries;
    private String endpoint;
    private int timeout;
    private String region;
    private String token;

    public ConfigRequest() {
        // -1 means retries and timeout are not set yet. Only the setters in this class change
        // these private fields.
        this.retries = -1;
        this.timeout = -1;
    }

    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    String getEndpoint() {
        return this.endpoint;
    }

    public void setAdConfig(AdConfig config) {
        this.adConfig = config;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    void setRegion(String region) {
        this.region = region;
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Checks if app is configured to use some endpoint
     *
     * @return - true if endpoint is used, or false
     */
    public boolean hasEndpoint() {
        // TextUtils.isEmpty is true for both null and "", so an endpoint set to either counts as
        // absent.
        return !TextUtils.isEmpty(this.endpoint);
    }
}
