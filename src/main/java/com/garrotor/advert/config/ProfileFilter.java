/*
 * Decides, from lists of included and excluded keys, whether one category of profile data is on
 * and which keys inside it are on. Each subclass supplies the prefix that marks its keys and reads
 * its own flags. The list constructor keeps only keys starting with that prefix, sets enabled,
 * then calls loadFlags, all before the subclass constructor body runs.
 */
package com.garrotor.advert.config;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileFilter {
    private boolean enabled;
    private List<String> included;
    private List<String> excluded;

    /**
     * Leaves enabled false and both lists null.
     */
    ProfileFilter() {}

    ProfileFilter(List<String> included, List<String> excluded){
        filter(included, excluded);
        if (enabled) loadFlags();
    }

    public boolean getEnabled() {
        return enabled;
    }

    private void filter(List<String> included, List<String> excluded) {
        if (included != null)
            for (String s : included)
                if (s.startsWith(getPrefix())) {
                    // A list is created only when a matching key is found, so each kept list is
                    // either null or non-empty.
                    if (this.included == null) this.included = new ArrayList<String>();
                    this.included.add(s);
                }
        if (excluded != null)
            for (String s : excluded)
                if (s.startsWith(getPrefix())) {
                    if (this.excluded == null) this.excluded = new ArrayList<String>();
                    this.excluded.add(s);
                }
        // Any kept included key turns the category on. Otherwise, an excluded key equal to the
        // bare prefix turns it off. Otherwise, any kept excluded key turns it on. Otherwise, it is
        // on only if the raw included list was null or empty. Example: prefix "device" with
        // included ["location_speed"] gives off.
        enabled = included == null || included.isEmpty();
        if (this.included != null && containsPrefix(this.included)) enabled = true;
        else if (this.excluded != null && this.excluded.contains(getPrefix())) enabled = false;
        else if (this.excluded != null && containsPrefix(this.excluded)) enabled = true;
    }

    private boolean containsPrefix(List<String> included) {
        if (included != null) {
            String prefix = getPrefix();
            for (String s : included) if (s.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Keys missing from both lists default to allowed, and inclusion takes precedence over
     * exclusion.
     */
    protected boolean isAllowed(String flag) {
        if (included != null && included.contains(flag)) return true;
        if (excluded != null && excluded.contains(flag)) return false;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileFilter that = (ProfileFilter) o;

        if (enabled != that.enabled) return false;
        if (included != null ? !included.equals(that.included) : that.included != null) return false;
        if (excluded != null ? !excluded.equals(that.excluded) : that.excluded != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = included != null ? included.hashCode() : 0;
        result = 31 * result + (excluded != null ? excluded.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    abstract String getPrefix();

    abstract void loadFlags();
}
