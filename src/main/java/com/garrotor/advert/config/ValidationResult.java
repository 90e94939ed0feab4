/*
 * Collects the errors, warnings and unknown keys found while checking a config, plus the parsed
 * config. isValid looks at errors only, so warnings and unknown keys never make a result invalid.
 */
package com.garrotor.advert.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ValidationResult {
    final Map<String, List<String>> unknownKeys = new HashMap<>();

    final List<String> errors = new ArrayList<>();

    final List<String> warnings = new ArrayList<>();

    @SuppressWarnings("checkstyle:visibilitymodifier")
    AdConfig config;

    boolean isValid() {
        return errors.isEmpty();
    }
}
