/*
 * Holds a single developer-mode flag read from a config part under the key "developer", with true
 * passed as the third argument.
 */
package com.garrotor.advert.config;

public class DeveloperSetting extends ConfigBase {
    private boolean developer;

    DeveloperSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        developer = ConfigParser.getBoolean(part, "developer", true);
    }

    /**
     * @return whether developer mode is enabled.
     */
    public boolean isDeveloper() {
        return developer;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeveloperSetting that = (DeveloperSetting) o;

        return developer == that.developer;

    }

    @Override public int hashCode() {
        // Maps true to 1 and false to 0, so equal settings always share a hash.
        return (developer ? 1 : 0);
    }
}
