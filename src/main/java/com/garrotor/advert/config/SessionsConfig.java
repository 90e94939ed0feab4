package com.garrotor.advert.config;

import java.util.List;

/**
 * The "sessions" section; it has no flags of its own.
 */
public class SessionsConfig extends ProfileFilter {

    SessionsConfig() {
    }

    SessionsConfig(List<String> included, List<String> excluded) {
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
