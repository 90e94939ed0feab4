package com.garrotor.advert.config;

import java.util.List;

/**
 * The "sessions" section; it has no flags of its own.
 */
public class PowerConfig extends ProfileFilter {

    PowerConfig() {
    }

    PowerConfig(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "sessions";
    }

    @Override
    void loadFlags() {
    }
}
