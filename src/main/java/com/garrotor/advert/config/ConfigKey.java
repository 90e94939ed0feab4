/*
 * Identifies a config by version and name. equals and hashCode both use these two fields, and a
 * null name equals only another null name.
 */
package com.garrotor.advert.config;

/**
 * {@hide}
 */
public class ConfigKey {
    int version;
    String name;

    public ConfigKey() {
    }

    @Override
    @SuppressWarnings("checkstyle:needbraces")
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ConfigKey configKey = (ConfigKey) obj;

        if (version != configKey.version) return false;
        return name != null ? name.equals(configKey.name) : configKey.name == null;
    }

    @Override
    public int hashCode() {
        int result = version;
        // Example: version 2 with a null name hashes to 31*2+0 = 62.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
