/*
 * Computes four switches for integration configuration keys that start with "integrationDetails",
 * one switch per configuration key. The superclass filters the lists and calls loadFlags only when
 * the category is on. Within this class the switches are read only by equals and hashCode.
 */
package com.garrotor.advert.config;

import java.util.List;

public class IntegrationFilter extends ProfileFilter {
    private boolean dfpEnabled;
    private boolean mopubEnabled;
    private boolean appnexusEnabled;
    private boolean verveEnabled;

    /**
     * The no-arg form skips loadFlags, so all four switches stay false.
     */
    IntegrationFilter() {
    }

    IntegrationFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "integrationDetails";
    }

    @Override
    void loadFlags() {
        // Every key here begins with the prefix. Listing "integrationDetails" alone in included
        // therefore turns the category on, and all four switches come out true because none of the
        // full keys is excluded.
        dfpEnabled = isAllowed("integrationDetails_dfpConfigurations");
        mopubEnabled = isAllowed("integrationDetails_mopubConfigurations");
        appnexusEnabled = isAllowed("integrationDetails_appnexusConfigurations");
        verveEnabled = isAllowed("integrationDetails_verveConfigurations");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IntegrationFilter that = (IntegrationFilter) o;

        if (dfpEnabled != that.dfpEnabled) return false;
        if (mopubEnabled != that.mopubEnabled) return false;
        if (appnexusEnabled != that.appnexusEnabled) return false;
        if (verveEnabled != that.verveEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (dfpEnabled ? 1 : 0);
        result = 31 * result + (mopubEnabled ? 1 : 0);
        result = 31 * result + (appnexusEnabled ? 1 : 0);
        result = 31 * result + (verveEnabled ? 1 : 0);
        return result;
    }
}
