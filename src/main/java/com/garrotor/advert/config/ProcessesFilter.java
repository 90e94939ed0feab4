/*
 * Holds one switch for the key "processes_list". loadFlags sets it when the superclass finds the
 * "processes" category on; otherwise it stays false. equals and hashCode add it to the parent's
 * state.
 */
package com.garrotor.advert.config;

import java.util.List;

public class ProcessesFilter extends ProfileFilter {
    private boolean processesListEnabled;

    ProcessesFilter() {}

    ProcessesFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "processes";
    }

    @Override
    void loadFlags() {
        processesListEnabled = isAllowed("processes_list");
    }

    public boolean getProcessesListEnabled() {
        return processesListEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ProcessesFilter that = (ProcessesFilter) o;

        if (processesListEnabled != that.processesListEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With null lists and the category on, the parent yields 1, so a true switch gives 31 * 1
        // + 1 = 32.
        result = 31 * result + (processesListEnabled ? 1 : 0);
        return result;
    }
}
